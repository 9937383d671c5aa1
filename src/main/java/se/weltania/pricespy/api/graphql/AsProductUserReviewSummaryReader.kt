/*
 * Function object that builds a SearchQuery.UserReviewSummary by forwarding the given reader to
 * SearchQuery.UserReviewSummary.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object AsProductUserReviewSummaryReader : Function1<ResponseReader, SearchQuery.UserReviewSummary> {
  override fun invoke(reader: ResponseReader): SearchQuery.UserReviewSummary = SearchQuery.UserReviewSummary.invoke(reader)
}
