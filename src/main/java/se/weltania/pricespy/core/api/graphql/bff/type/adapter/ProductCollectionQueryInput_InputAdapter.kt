/*
 * Serializes a ProductCollectionQueryInput into the JSON object of a GraphQL request, one key per
 * field that was set. Each field is an Optional: only Present fields get a key, so Absent fields
 * are left out entirely while Present(null) sends an explicit null. Nested filter, sort and
 * aggregation inputs go to their own input adapters, wrapped so they are written as objects, lists
 * or nulls as needed.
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
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionQueryInput

object ProductCollectionQueryInput_InputAdapter : Adapter<ProductCollectionQueryInput> {
  /**
   * Reading is rejected outright because this type only travels in requests; every call here
   * throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductCollectionQueryInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductCollectionQueryInput,
  ) {
    // Only bare name/value pairs are written, so the caller must already have begun the JSON
    // object, as the obj() wrappers used for nested inputs below do; each name call must come
    // directly before its value.
    if (value.filters is Optional.Present) {
      writer.name("filters")
      // The chain reads inside out: obj() writes each filter as an object, list() makes a JSON
      // array, nullable() allows the whole list to be null, and present() unwraps the
      // Optional.Present before writing.
      ProductCollectionFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.filters as Optional.Present)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      ProductCollectionSortInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.sort as Optional.Present)
    }
    if (value.offset is Optional.Present) {
      writer.name("offset")
      // For example, offset = Present(20) writes "offset": 20, Present(null) writes "offset":
      // null, and Absent writes no offset key at all.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.offset as Optional.Present)
    }
    if (value.aggregations is Optional.Present) {
      writer.name("aggregations")
      ProductCollectionAggregationInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.aggregations as Optional.Present)
    }
    if (value.globalPropertySearch is Optional.Present) {
      writer.name("globalPropertySearch")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.globalPropertySearch as Optional.Present)
    }
  }
}
