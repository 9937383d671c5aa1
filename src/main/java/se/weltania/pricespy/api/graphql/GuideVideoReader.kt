/*
 * Wraps Video1 creation as a function object, so it can go wherever a reader-to-Video1 function is
 * expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GuideVideoReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Video1> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Video1 =
      PjExpertProfileDetailsQuery.Video1.invoke(reader)
}
