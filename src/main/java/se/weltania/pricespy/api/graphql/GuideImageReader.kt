/*
 * Wraps Image creation as a function object, so it can go wherever a reader-to-Image function is
 * expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GuideImageReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Image> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Image =
      PjExpertProfileDetailsQuery.Image.invoke(reader)
}
