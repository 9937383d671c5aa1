/*
 * Maps one property value, which may arrive as a single value, a list of values or a min and max
 * range, along with an optional comment and filter data.
 */
package se.weltania.pricespy.api.model.properties;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertiesValue implements Serializable {
	@SerializedName("value")
	public Object value;

	@SerializedName("values")
	public Object values;

	@SerializedName("max_value")
	public Double max;

	@SerializedName("min_value")
	public Double min;

	@SerializedName("comment")
	public Comment comment;

	@SerializedName("max_matching_products")
	public Integer maxMatchingProducts;

	@SerializedName("filter_setting")
	public Object filterSetting;

	/**
	 * True only when a comment exists and its text is non-empty; text made only of whitespace
	 * still counts.
	 */
	public boolean hasComment() {
		return comment != null && comment.text != null && !comment.text.isEmpty();
	}

	public class Comment implements Serializable{

		@SerializedName("text")
		public String text;
	}
}
