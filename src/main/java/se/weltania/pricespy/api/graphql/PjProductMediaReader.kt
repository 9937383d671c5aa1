/*
 * Builds PjExpertLandingPageQuery.Media from a reader as a plain function object, by passing the
 * reader to Media.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductMediaReader : Function1<ResponseReader, PjExpertLandingPageQuery.Media> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Media =
      PjExpertLandingPageQuery.Media.invoke(reader)
}
