/*
 * Reads one element of a PjProduct list by asking the list item reader for a nested object and
 * parsing that object with PjProductReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductListItemReader : (ResponseReader.ListItemReader) -> PjExpertToplistDetailsQuery.PjProduct {
  override operator fun invoke(reader: ResponseReader.ListItemReader): PjExpertToplistDetailsQuery.PjProduct = reader.readObject(PjProductReader)
}
