/*
 * Wraps the SearchQuery.PageInfo factory as a function object that turns a ResponseReader into a
 * PageInfo.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PageInfoReader : (ResponseReader) -> SearchQuery.PageInfo {
  override fun invoke(reader: ResponseReader): SearchQuery.PageInfo {
    return SearchQuery.PageInfo.invoke(reader)
  }
}
