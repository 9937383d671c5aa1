/*
 * Wraps SearchQuery.Search.invoke in a Function1, so the search result object is read from the
 * given ResponseReader as a SearchQuery.Search.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQuerySearchReader : Function1<ResponseReader, SearchQuery.Search> {
    override fun invoke(reader: ResponseReader): SearchQuery.Search = SearchQuery.Search.invoke(reader)
}
