/*
 * Reads one element of a popular-search list by handing the list item to
 * SearchQueryPopularSearchReader through readObject, yielding a non-null PopularSearch.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryPopularSearchListReader :
        Function1<ResponseReader.ListItemReader, SearchQuery.PopularSearch> {
    override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.PopularSearch = reader.readObject(SearchQueryPopularSearchReader)
}
