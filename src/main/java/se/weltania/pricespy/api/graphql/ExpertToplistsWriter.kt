/*
 * Serializes a list of toplists into an Apollo list writer, writing one object per toplist through
 * that toplist's marshaller, in list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ExpertToplistsWriter :
        Function2<List<PjExpertProfileDetailsQuery.Toplist>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(`value`: List<PjExpertProfileDetailsQuery.Toplist>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items.
    if (`value` != null) {
      for (item in `value`) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
