/*
 * Wraps the SearchQuery.Products factory as a function object that turns a ResponseReader into a
 * Products value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductsReader : (ResponseReader) -> SearchQuery.Products {
  override fun invoke(reader: ResponseReader): SearchQuery.Products {
    return SearchQuery.Products.invoke(reader)
  }
}
