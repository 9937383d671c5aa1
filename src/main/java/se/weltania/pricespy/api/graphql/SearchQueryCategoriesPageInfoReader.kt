/*
 * Wraps SearchQuery.PageInfo2.invoke in a Function1, so the categories page info is read from the
 * given ResponseReader as a PageInfo2.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryCategoriesPageInfoReader : Function1<ResponseReader, SearchQuery.PageInfo2> {
    override fun invoke(reader: ResponseReader): SearchQuery.PageInfo2 = SearchQuery.PageInfo2.invoke(reader)
}
