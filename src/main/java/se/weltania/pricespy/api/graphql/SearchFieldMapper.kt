/*
 * Exposes the SearchQuery.Search factory as a ResponseFieldMapper, building a Search from the
 * reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchFieldMapper : ResponseFieldMapper<SearchQuery.Search?> {
  override fun map(responseReader: ResponseReader): SearchQuery.Search? = SearchQuery.Search.invoke(responseReader)
}
