/*
 * Writes a list of experts to a ListItemWriter item by item, using each Expert's own marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object PjExpertLandingPageQueryExpertLandingPageExpertsWriter : Function2<List<PjExpertLandingPageQuery.Expert?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<PjExpertLandingPageQuery.Expert?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // A null list writes no items at all.
    if (list != null){
      for (listItem in list){
        // A null element passes null to writeObject in place of a marshaller.
        listItemWriter.writeObject(listItem?.marshaller())
      }
    }
  }
}
