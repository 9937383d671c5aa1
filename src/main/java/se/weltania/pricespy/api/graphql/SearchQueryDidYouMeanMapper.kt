/*
 * Implements Apollo's ResponseFieldMapper for DidYouMean by delegating to
 * SearchQuery.DidYouMean.invoke. It is the same construction SearchQueryDidYouMeanReader uses,
 * exposed here as a mapper class.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryDidYouMeanMapper : ResponseFieldMapper<SearchQuery.DidYouMean> {
    override fun map(responseReader: ResponseReader): SearchQuery.DidYouMean =
            SearchQuery.DidYouMean.invoke(responseReader)
}
