/*
 * Encodes ProductPriceAlertsSortInputField as a JSON string and decodes it again: fromJson maps
 * the string through safeValueOf, and toJson writes the constant's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertsSortInputField

public object ProductPriceAlertsSortInputField_ResponseAdapter : Adapter<ProductPriceAlertsSortInputField> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertsSortInputField {
    // If the JSON value is null the !! throws NullPointerException; wrap this adapter in
    // nullable() for fields that may be null.
    val rawValue = reader.nextString()!!
    return ProductPriceAlertsSortInputField.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductPriceAlertsSortInputField,
  ) {
    // Writes rawValue so the output parses back through fromJson.
    writer.value(value.rawValue)
  }
}
