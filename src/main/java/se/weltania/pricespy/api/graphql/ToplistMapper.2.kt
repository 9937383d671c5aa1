/*
 * Implements Apollo's ResponseFieldMapper for Toplist by passing the response reader straight to
 * Toplist.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToplistMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Toplist> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Toplist =
      PjExpertProfileDetailsQuery.Toplist.invoke(responseReader)
}
