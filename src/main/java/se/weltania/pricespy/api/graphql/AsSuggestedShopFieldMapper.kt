/*
 * Apollo field mapper for the AsSuggestedShop fragment: map adds no logic and passes the reader
 * straight to AsSuggestedShop.invoke, which builds the object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.AsSuggestedShop

class AsSuggestedShopFieldMapper : ResponseFieldMapper<AsSuggestedShop> {
  override fun map(responseReader: ResponseReader): AsSuggestedShop =
      AsSuggestedShop.invoke(responseReader)
}
