/*
 * Adapts DidYouMean parsing to the ResponseFieldMapper interface by passing the reader straight to
 * DidYouMean's companion invoke, holding no state.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DidYouMeanMapper : ResponseFieldMapper<SearchSuggestionsQuery.DidYouMean> {
    override fun map(responseReader: ResponseReader) =
        SearchSuggestionsQuery.DidYouMean.invoke(responseReader)
}
