/*
 * Builds PjExpertLandingPageQuery.Expert2 from a reader as a plain function object, by passing the
 * reader to Expert2.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestExpertReader : Function1<ResponseReader, PjExpertLandingPageQuery.Expert2> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Expert2 =
      PjExpertLandingPageQuery.Expert2.invoke(reader)
}
