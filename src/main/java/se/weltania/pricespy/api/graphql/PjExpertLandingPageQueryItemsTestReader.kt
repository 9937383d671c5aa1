/*
 * Builds a Test from a ResponseReader through its reader-taking constructor, for use by the tests
 * list reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryItemsTestReader : Function1<ResponseReader, PjExpertLandingPageQuery.Test> {
  override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Test = reader.run {
    PjExpertLandingPageQuery.Test(this)
  }
}
