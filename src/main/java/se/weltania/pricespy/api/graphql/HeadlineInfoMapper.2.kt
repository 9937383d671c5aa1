/*
 * Implements Apollo's ResponseFieldMapper for HeadlineInfo by passing the response reader straight
 * to HeadlineInfo.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class HeadlineInfoMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.HeadlineInfo> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.HeadlineInfo =
      PjExpertProfileDetailsQuery.HeadlineInfo.invoke(responseReader)
}
