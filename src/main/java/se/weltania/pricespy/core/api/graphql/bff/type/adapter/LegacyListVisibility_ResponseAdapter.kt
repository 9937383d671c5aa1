/*
 * Maps LegacyListVisibility to and from its JSON string. Reading resolves the string through
 * safeValueOf, and writing emits rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility

object LegacyListVisibility_ResponseAdapter : Adapter<LegacyListVisibility> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyListVisibility {
    // The !! throws a NullPointerException if nextString returns null, so the lookup always
    // receives a string.
    val rawValue = reader.nextString()!!
    return LegacyListVisibility.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LegacyListVisibility) {
    writer.value(value.rawValue)
  }
}
