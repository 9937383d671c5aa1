/*
 * Converts PriceType to and from its JSON string form for Apollo. Reading takes the next string
 * and maps it through PriceType.safeValueOf, and writing emits the value's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.PriceType

public object PriceType_ResponseAdapter : Adapter<PriceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceType {
    // The !! throws a NullPointerException if the reader yields a null string.
    val rawValue = reader.nextString()!!
    return PriceType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PriceType,
  ) {
    writer.value(value.rawValue)
  }
}
