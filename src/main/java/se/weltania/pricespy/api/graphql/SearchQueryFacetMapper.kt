/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Facet by delegating the whole read of
 * the ResponseReader to SearchQuery.Facet.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryFacetMapper : ResponseFieldMapper<SearchQuery.Facet> {
    override fun map(responseReader: ResponseReader): SearchQuery.Facet =
            SearchQuery.Facet.invoke(responseReader)
}
