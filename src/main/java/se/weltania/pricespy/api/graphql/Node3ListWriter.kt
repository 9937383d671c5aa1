/*
 * Writes Node3 values into a response list writer, one object per element, in list order; a null
 * list writes no items.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object Node3ListWriter : Function2<List<SearchQuery.Node3?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<SearchQuery.Node3?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // A null element hands writeObject a null marshaller.
    list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
  }
}
