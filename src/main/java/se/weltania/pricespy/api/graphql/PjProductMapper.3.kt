/*
 * Implements Apollo's ResponseFieldMapper for PjProduct by passing the response reader straight to
 * PjProduct.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjProductMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.PjProduct> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.PjProduct =
      PjExpertProfileDetailsQuery.PjProduct.invoke(responseReader)
}
