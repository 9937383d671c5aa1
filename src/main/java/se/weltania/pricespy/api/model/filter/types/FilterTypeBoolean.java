/*
 * Product counts for the two answers of a yes/no filter, read from JSON keys "true" and "false",
 * which cannot be Java field names.
 */
package se.weltania.pricespy.api.model.filter.types;

import com.google.gson.annotations.SerializedName;

public class FilterTypeBoolean extends FilterTypeBase {
	@SerializedName("true")                     public int yes;
	@SerializedName("false")                    public int no;

	public String toString() {
		return "FilterBoolean{" +
				"yes=" + yes +
				", no=" + no +
				'}';
	}
}
