/*
 * Carries a link value and the languages it applies to, filled either by Gson or through the
 * two-argument constructor, which stores the given list itself rather than a copy.
 */
package se.weltania.pricespy.api.model.properties;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import se.weltania.pricespy.api.model.ItemBase;

/**
 * Helper class to map the link to properties response
 */
public class PropertiesLink extends ItemBase implements Serializable {
	@SerializedName("value")
	public String value;
	@SerializedName("languages")
	public ArrayList<String> languages;

	public PropertiesLink() {
	}

	public PropertiesLink(String value, ArrayList<String> languages) {
		this.value = value;
		this.languages = languages;
	}
}
