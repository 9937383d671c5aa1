/*
 * Implements Apollo's ResponseFieldMapper for SocialMedium by passing the response reader straight
 * to SocialMedium.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SocialMediumMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.SocialMedium> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.SocialMedium =
      PjExpertProfileDetailsQuery.SocialMedium.invoke(responseReader)
}
