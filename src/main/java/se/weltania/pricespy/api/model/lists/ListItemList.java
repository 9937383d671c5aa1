/*
 * Exposes the Gson-parsed "items" array of ListItem entries through ListBase, which is extended
 * here without a type argument.
 */
package se.weltania.pricespy.api.model.lists;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ListItemList extends ListBase {
    @SerializedName("items")
    public ListItem[] items;

    @Override
    public ListItem[] getItems() {
        return items;
    }
}
