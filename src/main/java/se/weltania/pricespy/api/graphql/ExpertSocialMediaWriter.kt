/*
 * Serializes a list of social media entries into an Apollo list writer, one object per entry, in
 * list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ExpertSocialMediaWriter :
        Function2<List<PjExpertProfileDetailsQuery.SocialMedium?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(`value`: List<PjExpertProfileDetailsQuery.SocialMedium?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    if (`value` != null) {
      for (item in `value`) {
        // A null entry passes null to writeObject instead of a marshaller.
        listItemWriter.writeObject(item?.marshaller())
      }
    }
  }
}
