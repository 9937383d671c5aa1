/*
 * Holds Gson-parsed Raw entries plus the total count, and can return the entries without those
 * that lack a store.
 */
package se.weltania.pricespy.api.model.raw;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import se.weltania.pricespy.api.model.ListBase;

public class RawList extends ListBase<Raw> {
    @SerializedName("items")
    public Raw[] items;
	@SerializedName("total")
	public int totalCount;

    @Override
    public Raw[] getItems() {
        return items;
    }

    /**
     * A zero count returns the stored array as is; otherwise a new array keeps only items with a
     * non-null store, so three items with one null store yield two.
     */
    public Raw[] getItemsWithEmptyStoresStripped() {
        if(getItemsCount() == 0) return items;
        ArrayList<Raw> fixedItems = new ArrayList<>();
        for(Raw rawItem : items) {
            if(rawItem.store != null) fixedItems.add(rawItem);
        }
        return fixedItems.toArray(new Raw[fixedItems.size()]);
    }
}
