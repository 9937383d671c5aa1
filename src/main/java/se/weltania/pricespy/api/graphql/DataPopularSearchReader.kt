/*
 * Builds a PopularSearch from a reader already on that object by delegating to
 * PopularSearch.invoke, and is used by the list-item reader.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.PopularSearch

internal object DataPopularSearchReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, PopularSearch> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): PopularSearch =
      PopularSearch.invoke(reader)
}
