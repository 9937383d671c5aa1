/*
 * Holds one dated price row for a product, read by Gson from snake_case JSON keys: a median price,
 * up and down bounds for hdi_30 and hdi_70, and a maximum price. All prices are BigDecimal so
 * decimal values stay exact.
 */
package se.weltania.pricespy.api.model.statistics.history;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;

public class MedianItem extends ItemBase {

  /**
   * The JSON key product_id lands in the field named id, not productId as in the other items.
   */
  @SerializedName("product_id")
  public int id;

  /**
   * The date is kept as the raw JSON string; nothing here parses it.
   */
  @SerializedName("date")
  public String date;

  @SerializedName("median_price")
  public BigDecimal median_price;

  @SerializedName("hdi_30_up")
  public BigDecimal hdi_30_up;

  @SerializedName("hdi_30_down")
  public BigDecimal hdi_30_down;

  @SerializedName("hdi_70_up")
  public BigDecimal hdi_70_up;

  @SerializedName("hdi_70_down")
  public BigDecimal hdi_70_down;

  @SerializedName("max_price")
  public BigDecimal max_price;

  @Override
  public String toString() {
    return "MedianItem" +
            "product_id=" + id +
            "date=" + date +
            "median_price=" + median_price +
            "hdi_30_up=" + hdi_30_up +
            "hdi_30_down=" + hdi_30_down +
            "hdi_70_up=" + hdi_70_up +
            "hdi_70_down=" + hdi_70_down +
            "max_price=" + max_price +
            '}';
  }
}
