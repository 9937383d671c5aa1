/*
 * Handles the JSON form of ExpertPriority as a plain string. fromJson resolves the read string
 * through safeValueOf, and toJson writes rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertPriority

object ExpertPriority_ResponseAdapter : Adapter<ExpertPriority> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExpertPriority {
    // If nextString returns null, the !! throws a NullPointerException before any lookup is done.
    val rawValue = reader.nextString()!!
    return ExpertPriority.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ExpertPriority) {
    writer.value(value.rawValue)
  }
}
