/*
 * Reads a PromotionType from a JSON string via safeValueOf and writes it back as its rawValue, so
 * both directions use the same text.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionType

object PromotionType_ResponseAdapter : Adapter<PromotionType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionType {
    // A JSON null makes the !! throw NullPointerException, so this adapter handles only non-null
    // fields.
    val rawValue = reader.nextString()!!
    return PromotionType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PromotionType,
  ) {
    // Writes the rawValue string that fromJson expects.
    writer.value(value.rawValue)
  }
}
