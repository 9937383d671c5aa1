/*
 * Reads one element of the DidYouMean list: readObject steps into the nested object, and
 * DataDidYouMeanReader turns it into a DidYouMean.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.DidYouMean

internal object DataDidYouMeanListItemReader : Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, DidYouMean> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): DidYouMean =
      reader.readObject<DidYouMean> ( DataDidYouMeanReader )
}
