/*
 * Writes a list of SearchQuery.Bucket values to Apollo's ListItemWriter, one writeObject call per
 * item using that item's marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

private object AsSearchFacetListBucketsMarshaller : Function2<List<SearchQuery.Bucket?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<SearchQuery.Bucket?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null entry hands writeObject a null marshaller.
    list?.forEach { value ->
        listItemWriter.writeObject(value?.marshaller())
    }
  }
}
