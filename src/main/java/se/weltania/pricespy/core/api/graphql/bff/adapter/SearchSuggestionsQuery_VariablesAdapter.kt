/*
 * Writes SearchSuggestionsQuery variables as JSON, and parsing them back throws. query is always
 * written, while includeRootCategories is written only when it is set or when the adapter context
 * asks for default booleans.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.SearchSuggestionsQuery

object SearchSuggestionsQuery_VariablesAdapter : Adapter<SearchSuggestionsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchSuggestionsQuery
  ) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)

    // There are three cases: Present writes the wrapped value; Absent with the context flag on
    // writes false; Absent with the flag off leaves the key out entirely, so the request carries
    // no value for it.
    if (value.includeRootCategories is Optional.Present) {
      writer.name("includeRootCategories")
      BooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeRootCategories)
    } else if(customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("includeRootCategories")
      BooleanAdapter.toJson(writer, customScalarAdapters, false)
    }
  }
}
