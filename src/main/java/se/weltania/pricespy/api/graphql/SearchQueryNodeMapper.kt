/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Node by delegating the whole read of the
 * ResponseReader to SearchQuery.Node.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryNodeMapper : ResponseFieldMapper<SearchQuery.Node> {
    override fun map(responseReader: ResponseReader): SearchQuery.Node =
            SearchQuery.Node.invoke(responseReader)
}
