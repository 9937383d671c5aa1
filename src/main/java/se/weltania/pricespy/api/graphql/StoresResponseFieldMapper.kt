/*
 * Adapts ResponseFieldMapper to SearchQuery.Stores, passing the reader straight to that type's
 * invoke factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoresResponseFieldMapper : ResponseFieldMapper<SearchQuery.Stores> {
  override fun map(responseReader: ResponseReader): SearchQuery.Stores = SearchQuery.Stores.invoke(responseReader)
}
