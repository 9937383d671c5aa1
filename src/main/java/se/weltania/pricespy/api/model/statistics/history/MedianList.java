/*
 * Gson reads the JSON "items" field as an array of MedianItem arrays, so ListBase is typed on
 * MedianItem[] rows.
 */
package se.weltania.pricespy.api.model.statistics.history;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class MedianList extends ListBase<MedianItem[]> {

  @SerializedName("items")
  public MedianItem[][] items;

  @Override
  public MedianItem[][] getItems() {
    return items;
  }
}
