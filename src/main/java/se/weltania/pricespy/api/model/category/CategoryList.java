/*
 * Gson-mapped page of categories whose "items" array is returned as is by getItems for ListBase
 * callers.
 */
package se.weltania.pricespy.api.model.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class CategoryList extends ListBase<Category> implements Serializable {
    @SerializedName("items") public Category[] items;

    @Override
    public Category[] getItems() {
        return items;
    }
}
