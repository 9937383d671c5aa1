/*
 * Builds an Expert by passing the ResponseReader straight to its constructor, packaged as a
 * function value that reader calls can take.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ExpertReader : (ResponseReader) -> PjExpertToplistDetailsQuery.Expert {
  override operator fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Expert = PjExpertToplistDetailsQuery.Expert(reader)
}
