/*
 * Implements ResponseFieldMapper for PopularSearch by handing the reader directly to
 * PopularSearch's companion invoke; instances keep no state of their own.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PopularSearchMapper : ResponseFieldMapper<SearchSuggestionsQuery.PopularSearch> {
    override fun map(responseReader: ResponseReader) =
        SearchSuggestionsQuery.PopularSearch.invoke(responseReader)
}
