/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Media by delegating the whole read of
 * the ResponseReader to SearchQuery.Media.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryMediaMapper : ResponseFieldMapper<SearchQuery.Media> {
    override fun map(responseReader: ResponseReader): SearchQuery.Media =
            SearchQuery.Media.invoke(responseReader)
}
