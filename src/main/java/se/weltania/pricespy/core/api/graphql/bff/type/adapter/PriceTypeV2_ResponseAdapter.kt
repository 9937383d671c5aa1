/*
 * Handles the JSON string form of PriceTypeV2. fromJson looks the string up with safeValueOf, and
 * toJson writes rawValue back.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.PriceTypeV2

object PriceTypeV2_ResponseAdapter : Adapter<PriceTypeV2> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceTypeV2 {
    // A null from nextString fails on !! with a NullPointerException before safeValueOf is
    // reached.
    val rawValue = reader.nextString()!!
    return PriceTypeV2.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PriceTypeV2) {
    writer.value(value.rawValue)
  }
}
