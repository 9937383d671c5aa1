/*
 * Apollo field mapper for the AsSuggestedSearchPhrase fragment: map keeps no state and passes the
 * reader to AsSuggestedSearchPhrase.invoke, which builds the object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.AsSuggestedSearchPhrase

class AsSuggestedSearchPhraseFieldMapper : ResponseFieldMapper<AsSuggestedSearchPhrase> {
  override fun map(responseReader: ResponseReader): AsSuggestedSearchPhrase =
      AsSuggestedSearchPhrase.invoke(responseReader)
}
