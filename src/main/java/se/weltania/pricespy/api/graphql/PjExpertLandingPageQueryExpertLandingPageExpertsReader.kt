/*
 * Reads one experts-list element: readObject opens the element as a nested object and passes that
 * reader to the single-Expert reader, returning its Expert.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryExpertLandingPageExpertsReader : Function1<ResponseReader.ListItemReader, PjExpertLandingPageQuery.Expert> {
  override fun invoke(reader: ResponseReader.ListItemReader): PjExpertLandingPageQuery.Expert = reader.run {
    this.readObject<PjExpertLandingPageQuery.Expert> { reader ->
      PjExpertLandingPageQueryExpertLandingPageExpertReader(reader)
    }
  }
}
