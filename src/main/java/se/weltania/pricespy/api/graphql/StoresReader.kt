/*
 * Wraps the SearchQuery.Stores factory as a function object that turns a ResponseReader into
 * Stores.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoresReader : (ResponseReader) -> SearchQuery.Stores {
  override fun invoke(reader: ResponseReader): SearchQuery.Stores {
    return SearchQuery.Stores.invoke(reader)
  }
}
