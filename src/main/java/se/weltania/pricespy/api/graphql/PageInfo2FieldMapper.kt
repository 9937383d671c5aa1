/*
 * Exposes the SearchQuery.PageInfo2 factory as a ResponseFieldMapper, building a PageInfo2 from
 * the reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo2FieldMapper : ResponseFieldMapper<SearchQuery.PageInfo2?> {
  override fun map(responseReader: ResponseReader): SearchQuery.PageInfo2? = SearchQuery.PageInfo2.invoke(responseReader)
}
