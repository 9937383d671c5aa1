/*
 * Gson reads the JSON "items" field as an array of ForecastItem arrays, so ListBase is typed on
 * ForecastItem[] rows.
 */
package se.weltania.pricespy.api.model.statistics.ml;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ForecastList extends ListBase<ForecastItem[]> {

  @SerializedName("items")
  public ForecastItem[][] items;

  @Override
  public ForecastItem[][] getItems() {
    return items;
  }
}
