/*
 * Exposes AsSuggestedBrand's reader-based construction as one stateless function object, so it can
 * go wherever a ResponseReader-to-AsSuggestedBrand function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSuggestedBrandReader :
    Function1<@ParameterName("reader") ResponseReader,
        SearchSuggestionsQuery.AsSuggestedBrand> {
    override fun invoke(reader: ResponseReader) =
            SearchSuggestionsQuery.AsSuggestedBrand.invoke(reader)
}
