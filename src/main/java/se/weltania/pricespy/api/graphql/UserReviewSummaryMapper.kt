/*
 * Maps a user review summary object by passing the ResponseReader to the UserReviewSummary
 * constructor, exposed as an Apollo ResponseFieldMapper so it can be handed to reader calls.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UserReviewSummaryMapper : ResponseFieldMapper<PjExpertToplistDetailsQuery.UserReviewSummary> {
  override fun map(responseReader: ResponseReader): PjExpertToplistDetailsQuery.UserReviewSummary {
    return PjExpertToplistDetailsQuery.UserReviewSummary(responseReader)
  }
}
