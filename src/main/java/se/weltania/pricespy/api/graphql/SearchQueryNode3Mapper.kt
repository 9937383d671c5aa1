/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Node3 by delegating the whole read of
 * the ResponseReader to SearchQuery.Node3.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryNode3Mapper : ResponseFieldMapper<SearchQuery.Node3> {
    override fun map(responseReader: ResponseReader): SearchQuery.Node3 =
            SearchQuery.Node3.invoke(responseReader)
}
