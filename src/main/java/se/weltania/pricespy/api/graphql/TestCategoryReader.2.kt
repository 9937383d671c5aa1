/*
 * Wraps Category1 creation as a function object, so it can go wherever a reader-to-Category1
 * function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestCategoryReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Category1> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Category1 =
      PjExpertProfileDetailsQuery.Category1.invoke(reader)
}
