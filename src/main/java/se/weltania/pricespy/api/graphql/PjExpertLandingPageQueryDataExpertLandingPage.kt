/*
 * Turns a ResponseReader into an ExpertLandingPage as a function value, by calling the constructor
 * that takes the reader itself.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryDataExpertLandingPage : Function1<ResponseReader, PjExpertLandingPageQuery.ExpertLandingPage> {
  override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.ExpertLandingPage = reader.run {
    PjExpertLandingPageQuery.ExpertLandingPage(this)
  }
}
