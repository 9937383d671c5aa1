/*
 * Gson-mapped forecast row for one product: a BigDecimal price on a date kept as the raw JSON
 * string, tagged with an integer version id.
 */
package se.weltania.pricespy.api.model.statistics.ml;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;

public class ForecastItem extends ItemBase {

  @SerializedName("product_id")
  public int productId;

  @SerializedName("price")
  public BigDecimal price;

  @SerializedName("date")
  public String date;

  /**
   * If the JSON has no version_id key, this int stays at its default of 0.
   */
  @SerializedName("version_id")
  public int versionId;


  @Override
  public String toString() {
    return "ForecastItem{" +
        "product_id=" + productId +
        ", price=" + price +
        ", date=" + date +
        ", version_id=" + versionId +
        '}';
  }
}
