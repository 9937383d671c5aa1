/*
 * Exposes the SearchQuery.Store factory as a ResponseFieldMapper, building a Store from the reader
 * given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreFieldMapper : ResponseFieldMapper<SearchQuery.Store?> {
  override fun map(responseReader: ResponseReader): SearchQuery.Store? = SearchQuery.Store.invoke(responseReader)
}
