/*
 * Serializes a list of guides into an Apollo list writer, writing one object per guide through
 * that guide's own marshaller, in list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ExpertGuidesWriter : Function2<List<PjExpertProfileDetailsQuery.Guide>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(`value`: List<PjExpertProfileDetailsQuery.Guide>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items.
    if (`value` != null) {
      for (item in `value`) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
