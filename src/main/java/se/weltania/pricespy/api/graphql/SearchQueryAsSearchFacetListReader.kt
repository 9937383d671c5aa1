/*
 * Wraps SearchQuery.AsSearchFacetList.invoke in a Function1, so this facet variant is read from
 * the given ResponseReader wherever a reader function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryAsSearchFacetListReader : Function1<ResponseReader, SearchQuery.AsSearchFacetList> {
    override fun invoke(reader: ResponseReader): SearchQuery.AsSearchFacetList = SearchQuery.AsSearchFacetList.invoke(reader)
}
