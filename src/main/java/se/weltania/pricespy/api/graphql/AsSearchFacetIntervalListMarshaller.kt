/*
 * Writes a list of SearchQuery.Interval values to Apollo's ListItemWriter, one writeObject call
 * per item using that item's marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

private object AsSearchFacetIntervalListMarshaller : Function2<List<SearchQuery.Interval?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<SearchQuery.Interval?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null entry hands writeObject a null marshaller.
    list?.forEach { value ->
        listItemWriter.writeObject(value?.marshaller())
    }
  }
}
