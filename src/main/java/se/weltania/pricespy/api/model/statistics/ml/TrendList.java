/*
 * Gson reads the JSON "items" field as an array of TrendItem arrays, so ListBase is typed on
 * TrendItem[] rows.
 */
package se.weltania.pricespy.api.model.statistics.ml;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class TrendList extends ListBase<TrendItem[]> {

  @SerializedName("items")
  public TrendItem[][] items;

  @Override
  public TrendItem[][] getItems() {
    return items;
  }
}
