/*
 * Lets Apollo build an AsSuggestedBrand fragment from a response by passing the reader straight to
 * AsSuggestedBrand.invoke, with no logic of its own.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.AsSuggestedBrand

class AsSuggestedBrandFieldMapper : ResponseFieldMapper<AsSuggestedBrand> {
  override fun map(responseReader: ResponseReader): AsSuggestedBrand = AsSuggestedBrand.invoke(responseReader)
}
