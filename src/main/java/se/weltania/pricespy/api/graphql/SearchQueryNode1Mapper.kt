/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Node1 by delegating the whole read of
 * the ResponseReader to SearchQuery.Node1.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryNode1Mapper : ResponseFieldMapper<SearchQuery.Node1> {
    override fun map(responseReader: ResponseReader): SearchQuery.Node1 =
            SearchQuery.Node1.invoke(responseReader)
}
