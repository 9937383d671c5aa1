/*
 * Wraps the Gson-parsed "items" array of BrandInfo entries so that ListBase callers reach it
 * through getItems.
 */
package se.weltania.pricespy.api.model.productprice;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class BrandInfoList extends ListBase<BrandInfo> {
    @SerializedName("items")
    public BrandInfo[] items;

    @Override
    public BrandInfo[] getItems() {
        return items;
    }
}
