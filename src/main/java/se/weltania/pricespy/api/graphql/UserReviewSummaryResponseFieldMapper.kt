/*
 * Lets Apollo map a response object to SearchQuery.UserReviewSummary by forwarding the reader to
 * that type's invoke factory, with no extra handling.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UserReviewSummaryResponseFieldMapper : ResponseFieldMapper<SearchQuery.UserReviewSummary> {
  override fun map(responseReader: ResponseReader): SearchQuery.UserReviewSummary =
      SearchQuery.UserReviewSummary.invoke(responseReader)
}
