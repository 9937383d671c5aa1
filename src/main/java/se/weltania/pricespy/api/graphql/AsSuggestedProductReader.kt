/*
 * Exposes AsSuggestedProduct parsing as a stateless singleton function that takes a ResponseReader
 * and delegates directly to the companion invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSuggestedProductReader :
		Function1<@ParameterName("reader") ResponseReader,
		SearchSuggestionsQuery.AsSuggestedProduct> {
	override fun invoke(reader: ResponseReader) =
			SearchSuggestionsQuery.AsSuggestedProduct.invoke(reader)
}
