/*
 * Writes the four PriceOptimizeProductsQuery variables as JSON fields of the request, in a fixed
 * order; reading variables back is not supported.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import se.weltania.pricespy.core.api.graphql.bff.PriceOptimizeProductsQuery

object PriceOptimizeProductsQuery_VariablesAdapter : Adapter<PriceOptimizeProductsQuery> {
  /**
   * Variables only go out with the request, so any attempt to parse them fails at once with an
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) : PriceOptimizeProductsQuery {
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeProductsQuery) {
    writer.name("ids")
    // ids is written as a JSON array of non-null strings; an empty list becomes an empty array.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.ids)

    writer.name("includeRefurbished")
    // The three filter flags are written as plain booleans with no null wrapper, so each one must
    // have a value on the query.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeRefurbished)

    writer.name("includeShippingCost")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeShippingCost)

    writer.name("onlyInStock")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.onlyInStock)
  }
}
