/*
 * Holds the Gson-parsed "items" array of ProductIsDeal entries, exposed through ListBase and
 * replaceable via setItems.
 */
package se.weltania.pricespy.api.model.campaigns;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ProductIsDealList extends ListBase<ProductIsDeal>{
    @SerializedName("items")
    public ProductIsDeal[] items;

    @Override
    public ProductIsDeal[] getItems() {
        return items;
    }

    /**
     * True only for a zero-length array; it reads items directly.
     */
    public boolean isEmpty() {
        return items.length == 0;
    }

    public void setItems(ProductIsDeal[] items) {
        this.items = items;
    }
}
