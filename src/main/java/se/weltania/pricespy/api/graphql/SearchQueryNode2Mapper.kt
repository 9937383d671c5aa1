/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Node2 by delegating the whole read of
 * the ResponseReader to SearchQuery.Node2.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryNode2Mapper : ResponseFieldMapper<SearchQuery.Node2> {
    override fun map(responseReader: ResponseReader): SearchQuery.Node2 =
            SearchQuery.Node2.invoke(responseReader)
}
