/*
 * Gson wrapper for a page of products: "items" holds the products and "total" is read into
 * totalCount alongside them.
 */
package se.weltania.pricespy.api.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class ProductList extends ListBase<Product> implements Serializable {
    @SerializedName("total")
    public int totalCount;

    @SerializedName("items")
    public Product[] items;

    @Override
    public Product[] getItems() {
        return items;
    }
}
