/*
 * Wraps AsSuggestedCategory construction from a ResponseReader in a singleton Function1, so
 * callers can pass it as a plain function value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSuggestedCategoryReader :
    Function1<@ParameterName("reader") ResponseReader,
        SearchSuggestionsQuery.AsSuggestedCategory> {
    override fun invoke(reader: ResponseReader) =
            SearchSuggestionsQuery.AsSuggestedCategory.invoke(reader)
}
