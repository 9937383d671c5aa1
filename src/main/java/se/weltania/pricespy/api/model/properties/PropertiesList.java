/*
 * Holds a page of property results where each item maps property keys to values; getItems returns
 * the array Gson filled, or null when items is absent.
 */
package se.weltania.pricespy.api.model.properties;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import se.weltania.pricespy.api.model.ListBase;

public class PropertiesList extends ListBase<Map<String, PropertiesValue>> {
	@SerializedName("items")
	public Map<String, PropertiesValue>[] items;

	@Override
	public Map<String, PropertiesValue>[] getItems() {
		return items;
	}
}
