/*
 * Reads one element of a DidYouMean list by handing the list item to SearchQueryDidYouMeanReader
 * through readObject, yielding a non-null DidYouMean.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryDidYouMeanListReader :
        Function1<ResponseReader.ListItemReader, SearchQuery.DidYouMean> {
    override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.DidYouMean = reader.readObject(SearchQueryDidYouMeanReader)
}
