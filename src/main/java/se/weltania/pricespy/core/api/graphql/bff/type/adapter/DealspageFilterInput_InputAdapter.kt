/*
 * Serializes a DealspageFilterInput into request JSON field pairs. property and type are always
 * written. Every other field is Optional and appears only when Present, where Present(null) still
 * writes an explicit JSON null. The caller opens and closes the enclosing object, as
 * DealspageQueryInput does through obj().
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
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageFilterInput

object DealspageFilterInput_InputAdapter : Adapter<DealspageFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DealspageFilterInput {
    // Input types are never read back from responses, so this path always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DealspageFilterInput
  ) {
    writer.name("property")
    // property is required and is written before the optional query.
    StringAdapter.toJson(writer, customScalarAdapters, value.property)
    if (value.query is Optional.Present) {
      writer.name("query")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.query)
    }
    writer.name("type")
    // type is required and is written regardless of which optional fields are set.
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    // from and to are independent, so a filter may send only one bound. For example, from =
    // Present(10.0) with to Absent writes "from": 10.0 alone.
    if (value.from is Optional.Present) {
      writer.name("from")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.from)
    }
    if (value.to is Optional.Present) {
      writer.name("to")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.to)
    }
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.key is Optional.Present) {
      writer.name("key")
      // The list of non-null strings is itself nullable. Present(listOf("a","b")) writes "key":
      // ["a","b"], and Present(null) writes "key": null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.key)
    }
    if (value.ids is Optional.Present) {
      writer.name("ids")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.ids)
    }
    // value is the last optional field. It follows the same Present/Absent rule as query and id.
    if (value.value is Optional.Present) {
      writer.name("value")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.value)
    }
  }
}
