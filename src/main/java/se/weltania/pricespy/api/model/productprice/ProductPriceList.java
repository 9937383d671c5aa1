/*
 * Wraps the Gson-parsed "items" array of ProductPrice entries so that ListBase callers reach it
 * through getItems.
 */
package se.weltania.pricespy.api.model.productprice;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ProductPriceList extends ListBase<ProductPrice> {
    @SerializedName("items")
    public ProductPrice[] items;

    @Override
    public ProductPrice[] getItems() {
        return items;
    }
}
