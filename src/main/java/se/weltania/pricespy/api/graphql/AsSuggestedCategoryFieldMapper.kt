/*
 * Apollo field mapper for the AsSuggestedCategory fragment: map passes the reader unchanged to
 * AsSuggestedCategory.invoke, which does all the field reading.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.AsSuggestedCategory

class AsSuggestedCategoryFieldMapper : ResponseFieldMapper<AsSuggestedCategory> {
  override fun map(responseReader: ResponseReader): AsSuggestedCategory =
      AsSuggestedCategory.invoke(responseReader)
}
