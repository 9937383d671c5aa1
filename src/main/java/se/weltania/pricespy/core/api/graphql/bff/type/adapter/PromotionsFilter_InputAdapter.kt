/*
 * Writes a PromotionsFilter into a request as JSON name/value pairs for active, shopIds and owner,
 * skipping any field whose Optional is Absent. The nested owner goes to
 * PromotionsFilterOwner_InputAdapter wrapped in obj(), so it becomes its own JSON object.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionsFilter

object PromotionsFilter_InputAdapter : Adapter<PromotionsFilter> {
  /**
   * Every call throws, because this input type is only sent and never parsed from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsFilter = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PromotionsFilter,
  ) {
    if (value.active is Optional.Present) {
      writer.name("active")
      // Present(false) writes "active": false and Present(null) writes "active": null, so the two
      // reach the server as different values.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.active as Optional.Present)
    }
    if (value.shopIds is Optional.Present) {
      writer.name("shopIds")
      // The list may be null, but StringAdapter is not wrapped in nullable(), so each id inside it
      // must be a non-null String.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.shopIds as Optional.Present)
    }
    if (value.owner is Optional.Present) {
      writer.name("owner")
      PromotionsFilterOwner_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.owner as Optional.Present)
    }
  }
}
