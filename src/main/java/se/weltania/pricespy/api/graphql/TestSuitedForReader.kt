/*
 * Builds PjExpertLandingPageQuery.SuitedFor from a reader as a plain function object, by passing
 * the reader to SuitedFor.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestSuitedForReader : Function1<ResponseReader, PjExpertLandingPageQuery.SuitedFor> {
  override operator fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.SuitedFor =
      PjExpertLandingPageQuery.SuitedFor.invoke(reader)
}
