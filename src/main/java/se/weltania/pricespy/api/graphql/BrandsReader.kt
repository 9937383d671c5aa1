/*
 * Wraps the SearchQuery.Brands factory as a function object that turns a ResponseReader into
 * Brands.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object BrandsReader : (ResponseReader) -> SearchQuery.Brands {
  override fun invoke(reader: ResponseReader): SearchQuery.Brands {
    return SearchQuery.Brands.invoke(reader)
  }
}
