/*
 * Builds an Expert from a ResponseReader through its reader-taking constructor; the experts list
 * reader calls it for each element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryExpertLandingPageExpertReader : Function1<ResponseReader, PjExpertLandingPageQuery.Expert> {
  override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Expert = reader.run {
    PjExpertLandingPageQuery.Expert(this)
  }
}
