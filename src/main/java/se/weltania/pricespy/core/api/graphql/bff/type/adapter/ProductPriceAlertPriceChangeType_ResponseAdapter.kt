/*
 * Maps ProductPriceAlertPriceChangeType to and from a JSON string: fromJson hands the raw string
 * to safeValueOf and toJson writes the constant's rawValue back out.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType

object ProductPriceAlertPriceChangeType_ResponseAdapter : Adapter<ProductPriceAlertPriceChangeType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertPriceChangeType {
    // A JSON null here fails at the !! with NullPointerException; this adapter is only for fields
    // where a value is always present.
    val rawValue = reader.nextString()!!
    return ProductPriceAlertPriceChangeType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductPriceAlertPriceChangeType,
  ) {
    // Emits rawValue as a JSON string, the form fromJson reads back.
    writer.value(value.rawValue)
  }
}
