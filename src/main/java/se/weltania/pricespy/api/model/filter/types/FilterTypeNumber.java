/*
 * A from/to pair of numbers with an optional product count; hasNull reports whether either end is
 * missing.
 */
package se.weltania.pricespy.api.model.filter.types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterTypeNumber<T extends Number> extends FilterTypeBase {
	@Expose @SerializedName("from")  public T from;
	@Expose @SerializedName("to")    public T to;

    /**
     * Boxed so an absent count stays null.
     */
    @SerializedName("products") public Integer products;


	public boolean hasNull() {
		return from == null || to == null;
	}

	@Override
	public String toString() {
		return "FilterTypeNumber<" + (from != null ? from.getClass().getSimpleName() : "") + ">{" +
				"from=" + from +
				", to=" + to +
				'}';
	}
}
