/*
 * Exposes the SearchQuery.PageInfo factory as a ResponseFieldMapper, building a PageInfo from the
 * reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoFieldMapper : ResponseFieldMapper<SearchQuery.PageInfo?> {
  override fun map(responseReader: ResponseReader): SearchQuery.PageInfo? = SearchQuery.PageInfo.invoke(responseReader)
}
