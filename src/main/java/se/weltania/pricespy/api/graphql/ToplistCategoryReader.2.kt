/*
 * Wraps Category2 creation as a function object, so it can go wherever a reader-to-Category2
 * function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistCategoryReader : Function1<ResponseReader, PjExpertProfileDetailsQuery.Category2> {
  override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.Category2 =
      PjExpertProfileDetailsQuery.Category2.invoke(reader)
}
