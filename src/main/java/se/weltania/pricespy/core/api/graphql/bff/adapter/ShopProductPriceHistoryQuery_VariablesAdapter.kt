/*
 * Writes the variables of ShopProductPriceHistoryQuery into request JSON, with the optional time
 * range written only when it was set. Variables only go from client to server, so reading them
 * back is refused.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.ShopProductPriceHistoryQuery
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.TimeRange_ResponseAdapter

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "RedundantExplicitType",
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "WRONG_MODIFIER_TARGET",
  "UNUSED_VARIABLE"
)
object ShopProductPriceHistoryQuery_VariablesAdapter : Adapter<ShopProductPriceHistoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopProductPriceHistoryQuery {
    // Any attempt to parse variables fails at once with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ShopProductPriceHistoryQuery
  ) {
    writer.name("productId")
    IntAdapter.toJson(writer, customScalarAdapters, value.productId)

    writer.name("shopIds")
    // list() writes shopIds as a JSON array of ints; an empty list gives an empty array.
    IntAdapter.list().toJson(writer, customScalarAdapters, value.shopIds)

    // An absent timeRange leaves out the key entirely instead of writing null; present() then
    // unwraps the Present value for TimeRange_ResponseAdapter.
    if (value.timeRange is Optional.Present) {
      writer.name("timeRange")
      TimeRange_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.timeRange)
    }
  }
}
