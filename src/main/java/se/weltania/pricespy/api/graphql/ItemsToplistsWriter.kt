/*
 * Writes a nullable list of PjExpertLandingPageQuery.Toplist into a list item writer, one object
 * per element, through each element's marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ItemsToplistsWriter : Function2<List<PjExpertLandingPageQuery.Toplist?>?,
    ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<PjExpertLandingPageQuery.Toplist?>?,
      listItemWriter: ResponseWriter.ListItemWriter)
      {
    // A null list emits nothing and leaves the writer untouched.
    if (list != null) {
      // Null elements still reach writeObject, with a null marshaller, in their original order.
      list.forEach { it ->
        listItemWriter.writeObject(it?.marshaller())
      }
    }
  }
}
