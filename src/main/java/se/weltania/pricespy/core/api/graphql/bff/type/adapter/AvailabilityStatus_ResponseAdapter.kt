/*
 * Converts AvailabilityStatus values to and from their JSON string form. Reading looks the string
 * up through safeValueOf, and writing emits rawValue, so both directions use the same rawValue
 * strings.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.AvailabilityStatus

object AvailabilityStatus_ResponseAdapter : Adapter<AvailabilityStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AvailabilityStatus {
    // The !! throws a NullPointerException when nextString returns null, so this adapter only
    // handles a non-null string token.
    val rawValue = reader.nextString()!!
    return AvailabilityStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AvailabilityStatus
  ) {
    // The value is written as a bare JSON string, with no field name; the caller writes the name
    // first.
    writer.value(value.rawValue)
  }
}
