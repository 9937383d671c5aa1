/*
 * Reads one element of the PopularSearch list: readObject enters the nested object, and
 * DataPopularSearchReader turns it into a PopularSearch.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.PopularSearch

internal object DataPopularSearchListItemReader : Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, PopularSearch> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): PopularSearch =
      reader.readObject<PopularSearch> ( DataPopularSearchReader )
}
