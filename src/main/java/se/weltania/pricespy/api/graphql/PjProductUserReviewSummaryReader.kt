/*
 * Holds UserReviewSummary parsing as a singleton Function1; calling it with a ResponseReader
 * delegates to UserReviewSummary.invoke and returns that typed summary.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductUserReviewSummaryReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.UserReviewSummary> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.UserReviewSummary =
      PjExpertToplistDetailsQuery.UserReviewSummary.invoke(reader)
}
