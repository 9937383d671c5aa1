/*
 * Implements Apollo's ResponseFieldMapper for Image by passing the response reader straight to
 * Image.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ImageMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Image> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Image =
      PjExpertProfileDetailsQuery.Image.invoke(responseReader)
}
