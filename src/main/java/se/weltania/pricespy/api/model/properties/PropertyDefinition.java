/*
 * Maps a top-level property group from JSON: its id, name, description, type fields and unit, plus
 * the tree of PropertyDefinitionChild nodes under children.
 */
package se.weltania.pricespy.api.model.properties;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;

public class PropertyDefinition extends ItemBase implements Serializable {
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

	@SerializedName("unit")
	public String unit;
}
