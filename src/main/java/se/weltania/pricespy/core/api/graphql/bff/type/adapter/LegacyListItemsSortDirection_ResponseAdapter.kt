/*
 * Converts LegacyListItemsSortDirection between the enum and its JSON string. fromJson resolves
 * the read string with safeValueOf, and toJson writes the value's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsSortDirection

object LegacyListItemsSortDirection_ResponseAdapter : Adapter<LegacyListItemsSortDirection> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyListItemsSortDirection {
    // The !! makes a null from nextString throw a NullPointerException, so safeValueOf is only
    // called with a non-null string.
    val rawValue = reader.nextString()!!
    return LegacyListItemsSortDirection.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LegacyListItemsSortDirection) {
    writer.value(value.rawValue)
  }
}
