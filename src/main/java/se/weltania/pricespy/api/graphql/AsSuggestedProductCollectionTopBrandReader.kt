/*
 * Builds a TopBrand from a reader already on that object by delegating to TopBrand.invoke, and is
 * called by the list-item reader for each element.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.TopBrand

internal object AsSuggestedProductCollectionTopBrandReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, TopBrand> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): TopBrand =
      TopBrand.invoke(reader)
}
