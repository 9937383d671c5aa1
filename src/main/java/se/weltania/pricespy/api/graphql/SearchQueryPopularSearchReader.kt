/*
 * Wraps SearchQuery.PopularSearch.invoke in a Function1. SearchQueryPopularSearchListReader uses
 * it to build each list element from its ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryPopularSearchReader : Function1<ResponseReader, SearchQuery.PopularSearch> {
    override fun invoke(reader: ResponseReader): SearchQuery.PopularSearch = SearchQuery.PopularSearch.invoke(reader)
}
