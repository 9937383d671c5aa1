/*
 * Like FilterTypeInterval but each end is an array of FilterTypeNumber, allowing several candidate
 * bounds per side.
 */
package se.weltania.pricespy.api.model.filter.types;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FilterTypeIntervalArray<T extends Number> extends FilterTypeBase {
	@SerializedName("from") public FilterTypeNumber<T>[] from;
	@SerializedName("to") public FilterTypeNumber<T>[] to;

	public FilterTypeIntervalArray() {
		super();
	}

	@Override
	public String toString() {
		// The label is the array class name, e.g. "FilterTypeNumber[]", and Arrays.toString prints
		// "null" for a missing array.
		return "FilterTypeInterval<" + (from == null ? "null" : from.getClass().getSimpleName()) + ">{" +
				"from=" + Arrays.toString(from) +
				", to=" + Arrays.toString(to) +
				'}';
	}
}
