/*
 * Exposes the Gson-parsed "items" array of this package's own List type through ListBase's
 * getItems.
 */
package se.weltania.pricespy.api.model.lists;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ListList extends ListBase<List> {
    @SerializedName("items")
    public List[] items;

    @Override
    public List[] getItems() {
        return items;
    }
}
