/*
 * Wraps a node of the property tree for display: either a root built from a PropertyDefinition, or
 * a child built from a PropertyDefinitionChild together with its parent's hash and its nesting
 * depth. Each instance records its identity hash at construction, which other nodes can store as
 * their parentHash, and a formatted value can be cached on it.
 */
package se.weltania.pricespy.api.model.properties;

import se.weltania.pricespy.api.model.ItemBase;

public class Property extends ItemBase {
	public PropertyDefinitionChild child;
	public PropertyDefinition rootParent;
	public int parentHash;
	public int depth = 0;
	public int hash = this.hashCode();
	public CharSequence cachedValue;

	public Property(int parentHash, PropertyDefinitionChild child, int depth) {
		this.parentHash = parentHash;
		this.child = child;
		this.depth = depth;
	}

	public Property(PropertyDefinition rootParent) {
		this.rootParent = rootParent;
	}

	public CharSequence getCachedValue() {
		return cachedValue;
	}

	/**
	 * @return true if this property is a property child marked as different
	 */
	public boolean isDifferent() {
		// Requires itemType to be property and diff to be true; a null diff counts as not
		// different.
		return this.child != null && this.child.itemType.equals("property") && this.child.difference != null && this.child.difference == true;
	}

	public void setCachedValue(CharSequence value) {
		this.cachedValue = value;
	}

	@Override
	public String toString() {
		try {
			// A root node has no child, so the NullPointerException is caught and an empty string
			// is returned.
			return this.child.name;
		} catch (Exception e) {
			return "";
		}
	}
}
