/*
 * Wraps SearchQuery.DidYouMean.invoke in a Function1. SearchQueryDidYouMeanListReader uses it to
 * build each list element from its ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryDidYouMeanReader : Function1<ResponseReader, SearchQuery.DidYouMean> {
    override fun invoke(reader: ResponseReader): SearchQuery.DidYouMean = SearchQuery.DidYouMean.invoke(reader)
}
