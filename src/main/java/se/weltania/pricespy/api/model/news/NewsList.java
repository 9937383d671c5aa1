/*
 * Gson wrapper for a page of News items; besides the ListBase getter it lets callers replace the
 * array and check for zero items.
 */
package se.weltania.pricespy.api.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class NewsList extends ListBase<News> implements Serializable {
    @SerializedName("items")
    public News[] items;

    @Override
    public News[] getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    public void setItems(News[] items) {
        this.items = items;
    }
}
