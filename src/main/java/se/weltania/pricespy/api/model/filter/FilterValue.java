/*
 * Generic holder for one filter's server data: its values, its min and max bounds, a match count
 * and a preset setting. The three type parameters let each filter kind choose the Java types Gson
 * fills in for values, for the bounds and for the setting.
 */
package se.weltania.pricespy.api.model.filter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterValue<MIN_MAX_TYPE, FILTER_VALUE_TYPE, PRESET_VALUE> implements Serializable {
	@SerializedName("values")           public FILTER_VALUE_TYPE values;
	@SerializedName("min_value")        public MIN_MAX_TYPE      min;
	@SerializedName("max_value")        public MIN_MAX_TYPE      max;
    /**
     * Boxed so an absent count stays null rather than reading as zero.
     */
    @SerializedName("max_matching_products") public Integer maxMatchingProducts;
    @SerializedName("filter_setting")   public PRESET_VALUE      filterSetting;

	public FilterValue() {};

	public String toString() {
		return "FilterValue{"+
				" values=" + values+
				", min=" + min +
				", max=" + max +
				", maxMatchingProducts=" + maxMatchingProducts+
                ", filterSetting=" + filterSetting+
				'}';
	}


}
