/*
 * Gson wrapper whose "items" array of Me objects is exposed through the ListBase contract.
 */
package se.weltania.pricespy.api.model.me;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class MeList extends ListBase<Me> {
    @SerializedName("items")
    public Me[] me;

    @Override
    public Me[] getItems() {
        return me;
    }
}
