/*
 * Maps one node of the property tree; children nests further nodes of the same type, and diff
 * marks properties that differ.
 */
package se.weltania.pricespy.api.model.properties;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;

public class PropertyDefinitionChild extends ItemBase implements Serializable {
	@SerializedName("id")
	public String id;

	@SerializedName("name")
	public String name;

	@SerializedName("children")
	public PropertyDefinitionChild[] children;

	@SerializedName("description")
	public String description;

	@SerializedName("item_type")
	public String itemType;

	@SerializedName("type")
	public String type;

	@SerializedName("diff")
	public Boolean difference;

	@SerializedName("unit")
	public String unit;

	public boolean hasDescription() {
		// Because of the trim, a description made only of whitespace, such as a single space,
		// counts as none.
		return this.description != null && !this.description.trim().isEmpty();
	}
}
