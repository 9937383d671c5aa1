/*
 * Gson wrapper whose "items" key holds a two-dimensional array of HistoryItem; getItems returns it
 * as is, so ListBase sees each inner array as one element.
 */
package se.weltania.pricespy.api.model.statistics.history;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class HistoryList extends ListBase<HistoryItem[]> {
    @SerializedName("items")
    public HistoryItem[][] items;

    @Override
    public HistoryItem[][] getItems() {
        return items;
    }
}
