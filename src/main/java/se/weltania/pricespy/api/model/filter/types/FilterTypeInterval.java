/*
 * A range whose two ends are each a FilterTypeNumber, so each end carries its own from, to and
 * product count.
 */
package se.weltania.pricespy.api.model.filter.types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterTypeInterval<T extends Number> extends FilterTypeBase {
	@Expose @SerializedName("from") public FilterTypeNumber<T> from;
	@Expose @SerializedName("to")   public FilterTypeNumber<T> to;

	public FilterTypeInterval() {
		super();
	}

	@Override
	public String toString() {
		// The label uses the class of the from end, which is FilterTypeNumber rather than T, and
		// is blank when from is null.
		return "FilterTypeInterval<" + (from != null ? from.getClass().getSimpleName() : "") + ">{" +
				"from=" + from +
				", to=" + to +
				'}';
	}
}
