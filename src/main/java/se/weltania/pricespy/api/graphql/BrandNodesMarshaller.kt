/*
 * Writes a list of SearchQuery.Node1 values to Apollo's ListItemWriter, one writeObject call per
 * item using its marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

private object BrandNodesMarshaller : Function2<List<SearchQuery.Node1?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<SearchQuery.Node1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null entry hands writeObject a null marshaller.
    list?.forEach { value ->
        listItemWriter.writeObject(value?.marshaller())
    }
  }
}
