/*
 * Serializes a DealspageQueryInput into request JSON field pairs. Every field is Optional, so an
 * input with all fields Absent produces no fields at all. Nested filter, sort and aggregation
 * inputs are wrapped with obj(), which surrounds each one's field pairs with its own JSON object.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageQueryInput

object DealspageQueryInput_InputAdapter : Adapter<DealspageQueryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DealspageQueryInput {
    // Input types are write-only here, so reading one from a response throws
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DealspageQueryInput
  ) {
    if (value.filters is Optional.Present) {
      writer.name("filters")
      // Each filter is written as its own object inside a JSON array. Present(null) writes
      // "filters": null instead of an array.
      DealspageFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.filters)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      // sort is a single nested object rather than a list. It may be sent as an explicit null
      // through Present(null).
      DealspageSortInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.sort)
    }
    if (value.offset is Optional.Present) {
      writer.name("offset")
      // offset and limit are independent. Present(20) for offset with limit Absent writes only
      // "offset": 20.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.offset)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.aggregations is Optional.Present) {
      writer.name("aggregations")
      // aggregations reuses the filters layout, a nullable list of nested objects, each wrapped by
      // obj().
      DealspageAggregationInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.aggregations)
    }
    if (value.query is Optional.Present) {
      writer.name("query")
      // query is the final optional field, written as a string or an explicit null only when
      // Present.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.query)
    }
  }
}
