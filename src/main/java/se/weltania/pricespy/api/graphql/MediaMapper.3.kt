/*
 * Implements Apollo's ResponseFieldMapper for Media by passing the response reader straight to
 * Media.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MediaMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Media> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Media =
      PjExpertProfileDetailsQuery.Media.invoke(responseReader)
}
