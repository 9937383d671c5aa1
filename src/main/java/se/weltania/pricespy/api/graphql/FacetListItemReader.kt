/*
 * Reads one list element as a nested object, then builds a SearchQuery.Facet from that object's
 * own reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FacetListItemReader : (ResponseReader.ListItemReader) -> SearchQuery.Facet {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Facet {
    return reader.readObject<SearchQuery.Facet> {
      SearchQuery.Facet.invoke(it)
    }
  }
}
