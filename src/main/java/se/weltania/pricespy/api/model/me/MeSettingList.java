/*
 * Gson wrapper exposing the "items" array of string-to-string maps, the type MeSetting's get and
 * save parse responses into.
 */
package se.weltania.pricespy.api.model.me;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import se.weltania.pricespy.api.model.ListBase;

public class MeSettingList extends ListBase<HashMap<String, String>> {
    @SerializedName("items")
    public HashMap<String, String>[] items;

    @Override
    public HashMap<String, String>[] getItems() {
        return items;
    }
}
