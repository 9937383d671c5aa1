/*
 * Builds a SearchSuggestion from a reader already positioned on that object by delegating to
 * SearchSuggestion.invoke, and is called by the list-item reader.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.SearchSuggestion

internal object DataSearchSuggestionReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, SearchSuggestion> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): SearchSuggestion =
      SearchSuggestion.invoke(reader)
}
