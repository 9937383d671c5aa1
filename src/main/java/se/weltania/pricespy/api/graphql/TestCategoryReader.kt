/*
 * Builds PjExpertLandingPageQuery.Category1 from a reader as a plain function object, by passing
 * the reader to Category1.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestCategoryReader : Function1<ResponseReader, PjExpertLandingPageQuery.Category1> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Category1 =
      PjExpertLandingPageQuery.Category1.invoke(reader)
}
