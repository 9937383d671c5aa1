/*
 * Builds a Category by passing the ResponseReader straight to its constructor, packaged as a
 * function value that reader calls can take.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CategoryReader : (ResponseReader) -> PjExpertToplistDetailsQuery.Category {
  override operator fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Category = PjExpertToplistDetailsQuery.Category(reader)
}
