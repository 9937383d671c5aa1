/*
 * Wraps ImageWithSize creation as a function object, so it can go wherever a
 * reader-to-ImageWithSize function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestImageWithSizeReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.ImageWithSize> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.ImageWithSize =
      PjExpertProfileDetailsQuery.ImageWithSize.invoke(reader)
}
