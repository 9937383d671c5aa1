/*
 * Implements Apollo's ResponseFieldMapper for ImageWithSize by passing the response reader
 * straight to ImageWithSize.invoke and returning its result unchanged.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ImageWithSizeMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.ImageWithSize> {
  override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.ImageWithSize =
      PjExpertProfileDetailsQuery.ImageWithSize.invoke(responseReader)
}
