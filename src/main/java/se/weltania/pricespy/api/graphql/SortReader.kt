/*
 * Wraps the SearchQuery.Sort factory as a function object that turns a ResponseReader into a Sort.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SortReader : (ResponseReader) -> SearchQuery.Sort {
  override fun invoke(reader: ResponseReader): SearchQuery.Sort {
    return SearchQuery.Sort.invoke(reader)
  }
}
