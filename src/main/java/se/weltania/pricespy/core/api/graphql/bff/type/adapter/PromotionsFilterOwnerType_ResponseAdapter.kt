/*
 * Reads PromotionsFilterOwnerType from a JSON string through safeValueOf and writes it as
 * rawValue, so a written value reads back as the same text.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionsFilterOwnerType

object PromotionsFilterOwnerType_ResponseAdapter : Adapter<PromotionsFilterOwnerType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsFilterOwnerType {
    // The !! throws NullPointerException on a JSON null; a nullable field needs a nullable()
    // wrapper around this adapter.
    val rawValue = reader.nextString()!!
    return PromotionsFilterOwnerType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PromotionsFilterOwnerType,
  ) {
    // Writes rawValue, the same string fromJson reads.
    writer.value(value.rawValue)
  }
}
