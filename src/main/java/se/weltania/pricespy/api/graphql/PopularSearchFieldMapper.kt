/*
 * Exposes the SearchQuery.PopularSearch factory as a ResponseFieldMapper, building a PopularSearch
 * from the reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PopularSearchFieldMapper : ResponseFieldMapper<SearchQuery.PopularSearch?> {
  override fun map(responseReader: ResponseReader): SearchQuery.PopularSearch? = SearchQuery.PopularSearch.invoke(responseReader)
}
