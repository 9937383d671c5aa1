/*
 * Defines an Apollo GraphQL query that fetches search suggestions, popular searches and "did you
 * mean" corrections for a query string, and can also fetch root categories. The query class
 * supplies the operation text, id and name. It hands variable writing and response parsing to
 * generated adapters. The nested data classes mirror the document's selection set, so the adapters
 * fill them field by field.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.SearchSuggestionsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.SearchSuggestionsQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.SearchSuggestionsQuerySelections

/**
 * @param query The search query
 * @param includeRootCategories Whether to include root categories in the response
 */
data class SearchSuggestionsQuery(val query: String, val includeRootCategories: Optional<Boolean> = Optional.Absent) : Query<SearchSuggestionsQuery.Data> {
  /**
   * Parsing goes through the generated Data adapter, wrapped by obj() so the response is read as a
   * JSON object.
   */
  override fun adapter(): Adapter<Data> = SearchSuggestionsQuery_ResponseAdapter.Data.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * The root field is named "data", has the Query type, and carries the generated selections that
   * mirror OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data", type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  ).selections(SearchSuggestionsQuerySelections.__root).build()

  /**
   * The adapter writes both variables from this instance, including whether includeRootCategories
   * is present or Absent.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchSuggestionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  data class Data(
    val searchSuggestions: List<SearchSuggestion>,
    /** Popular searches */
    val popularSearches: List<PopularSearch>,
    /** "Did you mean" suggestions for the query */
    val didYouMean: List<DidYouMean>,
    val rootCategories: List<RootCategory>?,
  ) : Query.Data

  /**
   * Only the on* field whose fragment type matches __typename is filled; the rest stay null. For
   * example, __typename "SuggestedBrand" yields a non-null onSuggestedBrand.
   */
  data class SearchSuggestion(
    val __typename: String,
    val onSuggestedProduct: OnSuggestedProduct?,
    val onSuggestedProductCollection: OnSuggestedProductCollection?,
    val onSuggestedCategory: OnSuggestedCategory?,
    val onSuggestedVirtualCategory: OnSuggestedVirtualCategory?,
    val onSuggestedShop: OnSuggestedShop?,
    val onSuggestedBrand: OnSuggestedBrand?,
    val onSuggestedSearchPhrase: OnSuggestedSearchPhrase?,
    val onUnsupportedSuggestion: OnUnsupportedSuggestion?,
  )

  data class OnSuggestedProduct(
    val __typename: String,
    val id: String,
    val text: String,
  )

  data class OnSuggestedProductCollection(
    val __typename: String,
    val id: String,
    val text: String,
  )

  data class OnSuggestedCategory(
    val __typename: String,
    val id: String,
    val text: String,
  )

  data class OnSuggestedVirtualCategory(
    val __typename: String,
    val id: String,
    val text: String,
  )

  data class OnSuggestedShop(
    val __typename: String,
    val id: String,
    val text: String,
  )

  data class OnSuggestedBrand(
    val __typename: String,
    val id: String,
    val text: String,
  )

  /**
   * Search-phrase and unsupported suggestions select only text, with no id.
   */
  data class OnSuggestedSearchPhrase(
    val __typename: String,
    val text: String,
  )

  data class OnUnsupportedSuggestion(
    val __typename: String,
    val text: String,
  )

  data class PopularSearch(
    val query: String,
  )

  data class DidYouMean(
    val text: String,
  )

  data class RootCategory(
    val id: String,
    val name: String,
    val image: String,
    val themedIcons: ThemedIcons?,
  )

  /**
   * Either icon may be null independently.
   */
  data class ThemedIcons(
    val light: String?,
    val dark: String?,
  )

  companion object {
    // id() returns this value, so the operation can be named by id instead of sending the full
    // document.
    const val OPERATION_ID: String = "f3ac3dc02b650a4ac08bbc066d103a1a70e6bd224ce583910f135cb2432f5191"

    const val OPERATION_NAME: String = "SearchSuggestions"

    // Each ${'$'} produces a literal dollar sign for a GraphQL variable. The selection here must
    // stay in step with the data classes and adapters.
    val OPERATION_DOCUMENT: String
      get() = "query SearchSuggestions(${'$'}query: String!, ${'$'}includeRootCategories: Boolean! = false ) { searchSuggestions(query: ${'$'}query) { __typename ... on SuggestedProduct { __typename id text } ... on SuggestedProductCollection { __typename id text } ... on SuggestedCategory { __typename id text } ... on SuggestedVirtualCategory { __typename id text } ... on SuggestedShop { __typename id text } ... on SuggestedBrand { __typename id text } ... on SuggestedSearchPhrase { __typename text } ... on UnsupportedSuggestion { __typename text } } popularSearches { query } didYouMean(query: ${'$'}query) { text } rootCategories @include(if: ${'$'}includeRootCategories) { id name image themedIcons { light dark } } }"
  }
}
