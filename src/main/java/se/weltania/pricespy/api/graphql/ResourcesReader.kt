/*
 * Wraps the SearchQuery.Resources factory as a function object that turns a ResponseReader into a
 * Resources value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResourcesReader : (ResponseReader) -> SearchQuery.Resources {
  override fun invoke(reader: ResponseReader): SearchQuery.Resources {
    return SearchQuery.Resources.invoke(reader)
  }
}
