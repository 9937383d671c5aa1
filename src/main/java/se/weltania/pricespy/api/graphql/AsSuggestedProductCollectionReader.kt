/*
 * Turns AsSuggestedProductCollection's companion invoke into a singleton Function1, so the parsing
 * step can be handed around as an ordinary function.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSuggestedProductCollectionReader : Function1<@ParameterName("reader") ResponseReader,
				SearchSuggestionsQuery.AsSuggestedProductCollection> {
				override fun invoke(reader: ResponseReader) = SearchSuggestionsQuery
				.AsSuggestedProductCollection.invoke(reader)
}
