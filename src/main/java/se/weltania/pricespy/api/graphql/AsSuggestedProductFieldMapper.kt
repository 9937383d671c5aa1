/*
 * Apollo field mapper for the AsSuggestedProduct fragment: map does nothing beyond passing the
 * reader to AsSuggestedProduct.invoke, which builds the object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.AsSuggestedProduct

class AsSuggestedProductFieldMapper : ResponseFieldMapper<AsSuggestedProduct> {
  override fun map(responseReader: ResponseReader): AsSuggestedProduct =
      AsSuggestedProduct.invoke(responseReader)
}
