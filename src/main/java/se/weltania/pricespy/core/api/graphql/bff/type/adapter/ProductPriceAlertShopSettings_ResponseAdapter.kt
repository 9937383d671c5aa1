/*
 * Reads and writes ProductPriceAlertShopSettings as a plain JSON string, parsing through
 * safeValueOf and writing rawValue, so the two directions use the same text.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings

object ProductPriceAlertShopSettings_ResponseAdapter : Adapter<ProductPriceAlertShopSettings> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertShopSettings {
    // The !! means a JSON null throws NullPointerException instead of yielding null; optional
    // fields need a nullable() wrapper around this adapter.
    val rawValue = reader.nextString()!!
    return ProductPriceAlertShopSettings.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductPriceAlertShopSettings,
  ) {
    // Writes rawValue, the string that safeValueOf maps back to this constant.
    writer.value(value.rawValue)
  }
}
