/*
 * Turns ProductPriceAlertsSortDirection into its JSON string and back: fromJson passes the raw
 * string to safeValueOf, and toJson writes rawValue, the text fromJson reads back.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertsSortDirection

public object ProductPriceAlertsSortDirection_ResponseAdapter : Adapter<ProductPriceAlertsSortDirection> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertsSortDirection {
    // nextString() followed by !! throws NullPointerException on a JSON null, so this adapter
    // alone handles only non-null values.
    val rawValue = reader.nextString()!!
    return ProductPriceAlertsSortDirection.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductPriceAlertsSortDirection,
  ) {
    // The rawValue string is written, matching what fromJson accepts.
    writer.value(value.rawValue)
  }
}
