/*
 * Builds PjExpertLandingPageQuery.ImageWithSize from a reader as a function object, by passing the
 * reader unchanged to ImageWithSize.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestImageWithSizeReader : Function1<ResponseReader,
    PjExpertLandingPageQuery.ImageWithSize> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.ImageWithSize =
      PjExpertLandingPageQuery.ImageWithSize.invoke(reader)
}
