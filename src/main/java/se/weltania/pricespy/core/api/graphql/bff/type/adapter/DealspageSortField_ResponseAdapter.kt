/*
 * Converts the DealspageSortField enum to and from its JSON string form: fromJson reads one string
 * and maps it through safeValueOf, and toJson writes the enum's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageSortField

object DealspageSortField_ResponseAdapter : Adapter<DealspageSortField> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DealspageSortField {
    // The !! makes a null from nextString throw a NullPointerException instead of reaching
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return DealspageSortField.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: DealspageSortField) {
    writer.value(value.rawValue)
  }
}
