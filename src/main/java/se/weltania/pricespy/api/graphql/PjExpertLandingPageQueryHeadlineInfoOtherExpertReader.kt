/*
 * Builds an OtherExpert from a ResponseReader through its reader-taking constructor; the
 * other-experts list reader calls it for each element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryHeadlineInfoOtherExpertReader : Function1<ResponseReader, PjExpertLandingPageQuery.OtherExpert> {
  override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.OtherExpert = reader.run {
    PjExpertLandingPageQuery.OtherExpert(this)
  }
}
