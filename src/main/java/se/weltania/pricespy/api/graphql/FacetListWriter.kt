/*
 * Writes a list of facets, each as an object through its own marshaller, into a list item writer.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object FacetListWriter : (List<SearchQuery.Facet?>?,
    ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<SearchQuery.Facet?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null facet hands writeObject a null marshaller.
    list?.forEach { listItem -> listItemWriter.writeObject(listItem?.marshaller()) }
  }
}
