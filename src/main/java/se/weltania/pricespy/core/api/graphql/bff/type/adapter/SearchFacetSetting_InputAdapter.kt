/*
 * Writes one SearchFacetSetting as request JSON: the required id comes first and is always
 * written, then selected, from and to only when their Optional is Present. The adapters match the
 * field types: a nullable list of nullable strings, and nullable doubles.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.type.SearchFacetSetting

object SearchFacetSetting_InputAdapter : Adapter<SearchFacetSetting> {
  /**
   * Every call throws, since this input type is never decoded from JSON.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFacetSetting = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchFacetSetting,
  ) {
    writer.name("id")
    // id is a plain String rather than an Optional, so it has no absent case and is written on
    // every call with the non-null StringAdapter.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.selected is Optional.Present) {
      writer.name("selected")
      // Both the list and each entry may be null: Present(listOf("a", null)) writes "selected":
      // ["a", null].
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.selected as Optional.Present)
    }
    if (value.from is Optional.Present) {
      writer.name("from")
      // from and to are written independently, so from = Present(10.0) with to = Absent sends
      // "from": 10.0 and no to key.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.from as Optional.Present)
    }
    if (value.to is Optional.Present) {
      writer.name("to")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.to as Optional.Present)
    }
  }
}
