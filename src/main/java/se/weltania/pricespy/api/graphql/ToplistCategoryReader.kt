/*
 * Builds PjExpertLandingPageQuery.Category from a reader as a plain function object, by passing
 * the reader to Category.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistCategoryReader : Function1<ResponseReader, PjExpertLandingPageQuery.Category> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Category =
      PjExpertLandingPageQuery.Category.invoke(reader)
}
