/*
 * Builds a Description by passing the ResponseReader to its constructor; DescriptionListItemReader
 * applies it to each nested object in a description list.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DescriptionReader : (ResponseReader) -> PjExpertToplistDetailsQuery.Description {
  override operator fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Description = PjExpertToplistDetailsQuery.Description(reader)
}
