/*
 * Writes the variables of SearchQuery as JSON fields for the request; reading them back is not
 * supported. The fields are emitted in a fixed order, and each one is written unconditionally,
 * including the query, both filter lists, the four include flags, includeListIds and the paging
 * offset.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import se.weltania.pricespy.core.api.graphql.bff.SearchQuery

object SearchQuery_VariablesAdapter : Adapter<SearchQuery> {
  /**
   * Any attempt to parse these variables from JSON fails at once with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery
      = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchQuery
  ) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)

    writer.name("brandFilter")
    // list() writes each filter entry as a JSON array element; an empty list comes out as an empty
    // array rather than being left out.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.brandFilter)

    writer.name("categoryFilter")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.categoryFilter)

    writer.name("includeProducts")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeProducts)

    writer.name("productsOffset")
    IntAdapter.toJson(writer, customScalarAdapters, value.productsOffset)

    writer.name("includeShops")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeShops)

    writer.name("includeCategories")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeCategories)

    writer.name("includeBrands")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeBrands)

    writer.name("includeListIds")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeListIds)
  }
}
