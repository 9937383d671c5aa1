/*
 * Exposes the SearchQuery.PageInfo1 factory as a ResponseFieldMapper, building a PageInfo1 from
 * the reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo1FieldMapper : ResponseFieldMapper<SearchQuery.PageInfo1?> {
  override fun map(responseReader: ResponseReader): SearchQuery.PageInfo1? = SearchQuery.PageInfo1.invoke(responseReader)
}
