/*
 * Node in a tree of list-filter options, with children nested recursively. Accessors smooth over
 * gaps in the JSON: the id loses ".0", a null selectable means selectable, and null children count
 * as none. The row hash falls back to the name when there is no id.
 */
package se.weltania.pricespy.api.model.filter.types;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.util.HashString;

public class FilterTypeList extends FilterTypeBase {
    @SerializedName("id")       public String id;
    @SerializedName("name")     public String name;
    @SerializedName("products") public int products;
    @SerializedName("children")     public FilterTypeList[] children;
    @SerializedName("selectable")   public Boolean selectable;

    public String getId() {
        // Every ".0" occurrence is removed, so a numeric id sent as "12.0" becomes "12"; null
        // stays null.
        return id == null ? id : id.replace(".0", "");
    }

    @Override
    public long getIdHash() {
        // An empty or null id makes the name the hash source, so unnamed-id options still get a
        // stable row hash.
        return HashString.crc64(TextUtils.isEmpty(id) ?  name : id);
    }

    public Boolean getSelectable() {
        // Missing flag defaults to selectable.
        return selectable == null ? true : selectable;
    }

    public int getChildCount() {
        // Null children and an empty array both count as zero.
        return children == null ? 0 : children.length;
    }

    public boolean hasChildren() {
        return getChildCount()>0;
    }

    @Override
    public String toString() {
        return "FilterTypeList{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", products=" + products +
                ", childCount=" + getChildCount() +
                '}';
    }

}
