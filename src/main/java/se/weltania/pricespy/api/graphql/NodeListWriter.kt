/*
 * Writes a list of nodes, each as an object through its own marshaller, into a list item writer.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object NodeListWriter : (List<SearchQuery.Node?>?,
    ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<SearchQuery.Node?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null node hands writeObject a null marshaller.
    list?.forEach { listItem -> listItemWriter.writeObject(listItem?.marshaller()) }
  }
}
