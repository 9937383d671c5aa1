/*
 * Singleton function value that builds an AsSuggestedShop from a ResponseReader by delegating to
 * the type's companion invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSuggestedShopReader :
    (ResponseReader) -> SearchSuggestionsQuery.AsSuggestedShop {
    override fun invoke(reader: ResponseReader) =
            SearchSuggestionsQuery.AsSuggestedShop.invoke(reader)
}
