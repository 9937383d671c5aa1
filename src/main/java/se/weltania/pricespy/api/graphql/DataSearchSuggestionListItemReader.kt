/*
 * Reads one element of the SearchSuggestion list: readObject steps into the nested object, and
 * DataSearchSuggestionReader turns it into a SearchSuggestion.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.SearchSuggestion

internal object DataSearchSuggestionListItemReader : Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, SearchSuggestion> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): SearchSuggestion =
      reader.readObject<SearchSuggestion> ( DataSearchSuggestionReader )
}
