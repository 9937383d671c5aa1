/*
 * Apollo field mapper for the AsSuggestedProductCollection fragment: map holds no state and passes
 * the reader to AsSuggestedProductCollection.invoke, which does the field reading.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.AsSuggestedProductCollection

class AsSuggestedProductCollectionFieldMapper : ResponseFieldMapper<AsSuggestedProductCollection> {
  override fun map(responseReader: ResponseReader): AsSuggestedProductCollection =
      AsSuggestedProductCollection.invoke(responseReader)
}
