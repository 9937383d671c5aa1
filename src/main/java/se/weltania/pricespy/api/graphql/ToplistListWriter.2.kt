/*
 * Writes a nullable Toplist1 list item by item, handing each element's marshaller to the
 * ListItemWriter in list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ToplistListWriter :
    Function2<List<PjExpertToplistDetailsQuery.Toplist1?>?, ResponseWriter.ListItemWriter, kotlin.Unit> {
  override fun invoke(list: List<PjExpertToplistDetailsQuery.Toplist1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, while a null element still writes an item, with a null
    // marshaller.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
