/*
 * Gson-mapped trend row for one product on a date kept as the raw JSON string, with a price and
 * its lowest and highest bounds as BigDecimal. toString labels each value with its JSON key name.
 */
package se.weltania.pricespy.api.model.statistics.ml;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;

public class TrendItem extends ItemBase {

  @SerializedName("product_id")
  public int productId;

  @SerializedName("date")
  public String date;

  @SerializedName("price")
  public BigDecimal price;

  /**
   * The Java names are camelCase; SerializedName ties them to the snake_case JSON keys.
   */
  @SerializedName("lowest_price")
  public BigDecimal lowestPrice;

  @SerializedName("highest_price")
  public BigDecimal highestPrice;

  @Override
  public String toString() {
    return "TrendItem{" +
        "product_id=" + productId +
        ", date=" + date +
        ", price=" + price +
        ", lowest_price=" + lowestPrice +
        ", highest_price=" + highestPrice +
        '}';
  }
}
