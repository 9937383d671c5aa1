/*
 * Request payload naming one thing to add to a list as an item_type/item_id pair. The factories
 * fix the type constant and convert integer ids to strings, e.g. createProduct(42) gives type
 * "product", id "42".
 */
package se.weltania.pricespy.api.model.lists;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ItemBase;

public class ListCreateItem extends ItemBase {
    public static final String PRODUCT = "product";
    public static final String SEARCH = "search";
    public static final String STORE = "store";

    @SerializedName("item_id")      public String itemId;
    @SerializedName("item_type")    public String itemType;

    public ListCreateItem(String itemType, String itemId) {
        this.itemType = itemType;
        this.itemId = itemId;
    }

    public static ListCreateItem createProduct(int productId) {
        return new ListCreateItem(PRODUCT, String.valueOf(productId));
    }

    /**
     * Search ids are already strings, so they pass through unchanged.
     */
    public static ListCreateItem createSearch(String id) {
        return new ListCreateItem(SEARCH, id);
    }

    public static ListCreateItem createStore(int storeId) {
        return new ListCreateItem(STORE, String.valueOf(storeId));
    }

    @Override
    public String toString() {
        // Prints only the type and id pair for logging.
        return "{" +
                "itemType='" + itemType + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
