/*
 * Wraps Category3 creation as a function object, so it can go wherever a reader-to-Category3
 * function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GuideCategoryReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Category3> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Category3 = PjExpertProfileDetailsQuery.Category3.invoke(reader)
}
