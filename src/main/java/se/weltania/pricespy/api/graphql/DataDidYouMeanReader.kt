/*
 * Builds a DidYouMean from a reader already on that object by delegating to DidYouMean.invoke, and
 * is called by the list-item reader.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.DidYouMean

internal object DataDidYouMeanReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, DidYouMean> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): DidYouMean =
      DidYouMean.invoke(reader)
}
