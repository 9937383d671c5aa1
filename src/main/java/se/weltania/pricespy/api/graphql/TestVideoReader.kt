/*
 * Builds PjExpertLandingPageQuery.Video from a reader as a function object, by passing the reader
 * to Video.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestVideoReader : Function1<ResponseReader, PjExpertLandingPageQuery.Video> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Video =
      PjExpertLandingPageQuery.Video.invoke(reader)
}
