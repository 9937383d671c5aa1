/*
 * Reads one list element as a nested object, then builds a SearchQuery.Node from that object's own
 * reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeListItemReader : (ResponseReader.ListItemReader) -> SearchQuery.Node {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Node {
    return reader.readObject<SearchQuery.Node> {
      SearchQuery.Node.invoke(it)
    }
  }
}
