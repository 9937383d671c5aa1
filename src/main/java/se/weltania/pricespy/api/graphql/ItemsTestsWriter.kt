/*
 * Writes a nullable list of PjExpertLandingPageQuery.Test into a list item writer, one object per
 * element, using each element's marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ItemsTestsWriter : Function2<List<PjExpertLandingPageQuery.Test?>?,
    ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<PjExpertLandingPageQuery.Test?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items and does not fail.
    if (list != null) {
      // A null element is not skipped: writeObject is called with a null marshaller, so item order
      // matches the list.
      list.forEach { it ->
        listItemWriter.writeObject(it?.marshaller())
      }
    }
  }
}
