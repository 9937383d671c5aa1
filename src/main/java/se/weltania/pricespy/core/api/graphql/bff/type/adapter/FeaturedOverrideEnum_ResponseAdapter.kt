/*
 * Converts FeaturedOverrideEnum between the enum and its JSON string. Reading hands the string to
 * safeValueOf, and writing outputs the value's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.FeaturedOverrideEnum

object FeaturedOverrideEnum_ResponseAdapter : Adapter<FeaturedOverrideEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeaturedOverrideEnum {
    // The !! turns a null result from nextString into a NullPointerException, so the lookup below
    // always gets a string.
    val rawValue = reader.nextString()!!
    return FeaturedOverrideEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FeaturedOverrideEnum) {
    writer.value(value.rawValue)
  }
}
