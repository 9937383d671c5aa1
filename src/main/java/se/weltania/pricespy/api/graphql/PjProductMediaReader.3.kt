/*
 * Wraps Media creation as a function object, so it can go wherever a reader-to-Media function is
 * expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductMediaReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Media> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Media =
      PjExpertProfileDetailsQuery.Media.invoke(reader)
}
