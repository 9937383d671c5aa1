/*
 * Writes a list of other experts to a ListItemWriter item by item through each element's
 * marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object PjExpertLandingPageQueryHeadlineInfoOtherExpertsWriter : Function2<List<PjExpertLandingPageQuery.OtherExpert>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<PjExpertLandingPageQuery.OtherExpert>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // A null list writes nothing.
    if (list != null){
      for (listItem in list){
        // Elements are non-null by type, so each marshaller is called directly, unlike the experts
        // writer, which allows null items.
        listItemWriter.writeObject(listItem.marshaller())
      }
    }
  }
}
