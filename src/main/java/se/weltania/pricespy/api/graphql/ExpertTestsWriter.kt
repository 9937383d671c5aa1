/*
 * Serializes a list of tests into an Apollo list writer, writing one object per test through that
 * test's own marshaller, in list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ExpertTestsWriter : Function2<List<PjExpertProfileDetailsQuery.Test>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(`value`: List<PjExpertProfileDetailsQuery.Test>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items.
    if (`value` != null) {
      for (item in `value`) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
