/*
 * Wraps Video creation as a function object, so it can go wherever a reader-to-Video function is
 * expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestVideoReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Video> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Video =
      PjExpertProfileDetailsQuery.Video.invoke(reader)
}
