/*
 * Wraps SearchQuery.AsSearchFacetInterval.invoke in a Function1, so this facet variant is read
 * from the given ResponseReader wherever a reader function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryAsSearchFacetIntervalReader : Function1<ResponseReader, SearchQuery.AsSearchFacetInterval> {
    override fun invoke(reader: ResponseReader): SearchQuery.AsSearchFacetInterval = SearchQuery.AsSearchFacetInterval.invoke(reader)
}
