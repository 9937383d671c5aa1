/*
 * Lets SearchSuggestion be parsed through the ResponseFieldMapper interface: map forwards the
 * reader unchanged to SearchSuggestion's companion invoke and returns its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchSuggestionMapper : ResponseFieldMapper<SearchSuggestionsQuery.SearchSuggestion> {
    override fun map(responseReader: ResponseReader) =
        SearchSuggestionsQuery.SearchSuggestion.invoke(responseReader)
}
