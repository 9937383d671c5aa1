/*
 * Reads one other-experts list element: readObject opens it as a nested object and passes that
 * reader to the single-OtherExpert reader, returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryHeadlineInfoOtherExpertsReader : Function1<ResponseReader.ListItemReader, PjExpertLandingPageQuery.OtherExpert> {
  override fun invoke(reader: ResponseReader.ListItemReader): PjExpertLandingPageQuery.OtherExpert = reader.run {
    this.readObject<PjExpertLandingPageQuery.OtherExpert> { reader ->
      PjExpertLandingPageQueryHeadlineInfoOtherExpertReader(reader)
    }
  }
}
