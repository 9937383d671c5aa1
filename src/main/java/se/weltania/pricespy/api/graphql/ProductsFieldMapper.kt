/*
 * Exposes the SearchQuery.Products factory as a ResponseFieldMapper, building Products from the
 * reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProductsFieldMapper : ResponseFieldMapper<SearchQuery.Products?> {
  override fun map(responseReader: ResponseReader): SearchQuery.Products? = SearchQuery.Products.invoke(responseReader)
}
