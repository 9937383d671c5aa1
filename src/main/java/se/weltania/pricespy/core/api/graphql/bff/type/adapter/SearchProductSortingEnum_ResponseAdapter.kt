/*
 * Converts SearchProductSortingEnum to and from its JSON string, reading through safeValueOf and
 * writing rawValue, so a value written and read back gives the same text.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.SearchProductSortingEnum

object SearchProductSortingEnum_ResponseAdapter : Adapter<SearchProductSortingEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchProductSortingEnum {
    // A JSON null throws NullPointerException at the !!, so this adapter only covers non-null
    // fields.
    val rawValue = reader.nextString()!!
    return SearchProductSortingEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchProductSortingEnum,
  ) {
    // Writes the rawValue string that fromJson accepts.
    writer.value(value.rawValue)
  }
}
