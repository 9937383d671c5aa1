/*
 * Implements Apollo's ResponseFieldMapper for Test by passing the response reader straight to
 * Test.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TestMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Test> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Test =
      PjExpertProfileDetailsQuery.Test.invoke(responseReader)
}
