/*
 * Reads one element of a description list by asking the list item reader for a nested object and
 * parsing that object with DescriptionReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DescriptionListItemReader : (ResponseReader.ListItemReader) -> PjExpertToplistDetailsQuery.Description {
  override operator fun invoke(reader: ResponseReader.ListItemReader): PjExpertToplistDetailsQuery.Description = reader.readObject(DescriptionReader)
}
