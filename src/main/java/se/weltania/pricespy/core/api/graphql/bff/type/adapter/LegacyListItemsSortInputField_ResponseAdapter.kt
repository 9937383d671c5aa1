/*
 * Reads and writes LegacyListItemsSortInputField as a JSON string. The parsed string goes through
 * safeValueOf, and on output the value's rawValue is written.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsSortInputField

object LegacyListItemsSortInputField_ResponseAdapter : Adapter<LegacyListItemsSortInputField> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyListItemsSortInputField {
    // When the reader yields null, the !! throws a NullPointerException rather than passing null
    // on to safeValueOf.
    val rawValue = reader.nextString()!!
    return LegacyListItemsSortInputField.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LegacyListItemsSortInputField) {
    writer.value(value.rawValue)
  }
}
