/*
 * Exposes the SearchQuery.PageInfo3 factory as a ResponseFieldMapper, building a PageInfo3 from
 * the reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo3FieldMapper : ResponseFieldMapper<SearchQuery.PageInfo3?> {
  override fun map(responseReader: ResponseReader): SearchQuery.PageInfo3? = SearchQuery.PageInfo3.invoke(responseReader)
}
