/*
 * Implements Apollo's ResponseFieldMapper for Guide by passing the response reader straight to
 * Guide.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GuideMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Guide> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Guide =
      PjExpertProfileDetailsQuery.Guide.invoke(responseReader)
}
