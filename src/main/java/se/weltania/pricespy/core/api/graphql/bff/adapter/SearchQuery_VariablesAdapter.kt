package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.SearchQuery

/**
 * Serializes the query's variables only; it is never used to read them back.
 */
object SearchQuery_VariablesAdapter : Adapter<SearchQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery
      = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchQuery
  ) {
    // Every variable is written unconditionally, because none is wrapped in Optional.
    writer.name("query")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.query)

    writer.name("brandFilter")
    // Non-null list of non-null strings. An empty list is written as [] and is not omitted.
    Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.brandFilter)

    writer.name("categoryFilter")
    Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.categoryFilter)

    writer.name("includeProducts")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeProducts)

    writer.name("productsOffset")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.productsOffset)

    writer.name("includeShops")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeShops)

    writer.name("includeCategories")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeCategories)

    writer.name("includeBrands")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeBrands)

    writer.name("includeListIds")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeListIds)
  }
}
