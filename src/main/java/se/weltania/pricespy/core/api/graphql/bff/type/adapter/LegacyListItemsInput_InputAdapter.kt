/*
 * Writes a LegacyListItemsInput as a JSON object for a GraphQL request. It is write-only, and
 * reading one throws. userId is written only when set, while limit, offset and the nested sort
 * object are always written, in that order.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsInput

object LegacyListItemsInput_InputAdapter : Adapter<LegacyListItemsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyListItemsInput {
    // This input type is only ever written, so any attempt to parse it from a response fails here
    // with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LegacyListItemsInput,
  ) {
    // An Absent userId leaves the key out entirely, while Present(null) writes an explicit
    // "userId": null.
    if(value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    // Each name call comes before its value; for example, with userId absent, limit 20 and offset
    // 0, the output begins {"limit":20,"offset":0,"sort":...
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    writer.name("sort")
    // obj() wraps the sort input adapter so the sort is written as a nested JSON object under
    // "sort".
    LegacyListItemsSortInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.sort)
  }
}
