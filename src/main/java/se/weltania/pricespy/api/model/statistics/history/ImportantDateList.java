/*
 * Gson maps the JSON "items" array onto a flat ImportantDateItem array, which getItems hands to
 * ListBase callers.
 */
package se.weltania.pricespy.api.model.statistics.history;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ImportantDateList extends ListBase<ImportantDateItem> {

  @SerializedName("items")
  public ImportantDateItem[] items;

  @Override
  public ImportantDateItem[] getItems() {
    return items;
  }
}
