/*
 * Gson wrapper exposing the "items" array of Location objects to ListBase through getItems.
 */
package se.weltania.pricespy.api.model.store;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class LocationList extends ListBase<Location> {
    @SerializedName("items")
    public Location[] items;

    @Override
    public Location[] getItems() {
        return items;
    }
}
