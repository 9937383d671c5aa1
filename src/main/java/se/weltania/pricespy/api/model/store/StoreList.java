/*
 * Gson fills a flat Store array from the JSON "items" field, and getItems returns it.
 */
package se.weltania.pricespy.api.model.store;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class StoreList extends ListBase<Store> {

  @SerializedName("items")
  public Store[] items;

  @Override
  public Store[] getItems() {
    return items;
  }
}
