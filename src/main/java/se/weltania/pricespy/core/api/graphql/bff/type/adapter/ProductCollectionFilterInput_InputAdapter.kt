/*
 * Writes a ProductCollectionFilterInput as a JSON object for a request, and it refuses to be
 * parsed from a response. Only type is required and always written. Every other field is written
 * only when its Optional is Present, in the order shown.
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
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionFilterInput

object ProductCollectionFilterInput_InputAdapter : Adapter<ProductCollectionFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductCollectionFilterInput {
    // This is reached only if the input type is used as response data, and it always throws
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProductCollectionFilterInput,
  ) {
    // Present(null) writes "property": null, while Absent omits the key. The same rule holds for
    // each optional field below.
    if(value.property is Optional.Present) {
      writer.name("property")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.property)
    }
    if(value.query is Optional.Present) {
      writer.name("query")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.query)
    }
    writer.name("type")
    // type is a plain String, so it is written unconditionally and never as null.
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    if(value.from is Optional.Present) {
      writer.name("from")
      // For example, from = Present(100.0) with to left Absent yields "from":100.0 and no "to" key
      // at all.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.from)
    }
    if(value.to is Optional.Present) {
      writer.name("to")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.to)
    }
    if(value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
    if(value.key is Optional.Present) {
      writer.name("key")
      // key is a nullable list of non-null strings: Present(null) writes null, and
      // Present(listOf("a","b")) writes ["a","b"]. ids below follows the same pattern.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.key)
    }
    if(value.ids is Optional.Present) {
      writer.name("ids")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.ids)
    }
    if(value.value is Optional.Present) {
      writer.name("value")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.value)
    }
  }
}
