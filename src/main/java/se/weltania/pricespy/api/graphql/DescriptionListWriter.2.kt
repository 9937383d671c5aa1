/*
 * Writes each description in the list as an object through that element's own marshaller, in list
 * order; a null list writes no items, just like an empty one.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object DescriptionListWriter : (List<PjExpertToplistDetailsQuery.Description>?, ResponseWriter.ListItemWriter) -> Unit {
  override operator fun invoke(list: List<PjExpertToplistDetailsQuery.Description>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) for (item in list) {
      listItemWriter.writeObject(item.marshaller())
    }
  }
}
