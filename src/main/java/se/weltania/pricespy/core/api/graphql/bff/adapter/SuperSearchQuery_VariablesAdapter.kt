/*
 * Writes the variables of SuperSearchQuery as JSON for a request. Reading is not possible:
 * fromJson always throws IllegalStateException, so this adapter only writes. toJson writes the
 * nine variables as name/value pairs in a fixed order. For each field it picks the scalar, enum or
 * input-object adapter that matches the field's type.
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
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.SearchFacetSetting_InputAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.SearchProductSortingEnum_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.SortDirection_ResponseAdapter

public object SuperSearchQuery_VariablesAdapter : Adapter<SuperSearchQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SuperSearchQuery {
    // Every call ends here, so nothing can ever be parsed back into a SuperSearchQuery.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SuperSearchQuery,
  ) {
    // Only names and values are written here, so the caller must already have opened the
    // surrounding JSON object and must close it afterwards.
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)

    writer.name("includeProducts")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeProducts)

    writer.name("productsOffset")
    IntAdapter.toJson(writer, customScalarAdapters, value.productsOffset)

    writer.name("productSort")
    // productSort and productOrder are written through the enum types' own adapters.
    SearchProductSortingEnum_ResponseAdapter.toJson(writer, customScalarAdapters,
        value.productSort)

    writer.name("productOrder")
    SortDirection_ResponseAdapter.toJson(writer, customScalarAdapters, value.productOrder)

    writer.name("productFilters")
    // The list is written as a JSON array, and SearchFacetSetting_InputAdapter writes each filter
    // as an object inside it. There is no nullable() wrapper, so a list is always written.
    SearchFacetSetting_InputAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.productFilters)

    writer.name("includeStores")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeStores)

    writer.name("includeCategories")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeCategories)

    writer.name("includeBrands")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeBrands)
  }
}
