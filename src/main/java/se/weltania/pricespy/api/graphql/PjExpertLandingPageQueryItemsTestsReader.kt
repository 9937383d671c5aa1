/*
 * Reads one tests-list element: readObject opens it as a nested object and passes that reader to
 * the single-Test reader, returning its Test.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryItemsTestsReader : Function1<ResponseReader.ListItemReader, PjExpertLandingPageQuery.Test> {
  override fun invoke(reader: ResponseReader.ListItemReader): PjExpertLandingPageQuery.Test = reader.run {
    this.readObject<PjExpertLandingPageQuery.Test> { reader ->
      PjExpertLandingPageQueryItemsTestReader(reader)
    }
  }
}
