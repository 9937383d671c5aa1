/*
 * Reads one element of a Product list by asking the list item reader for a nested object and
 * parsing it with ProductReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductListItemReader : (ResponseReader.ListItemReader) -> PjExpertToplistDetailsQuery.Product {
  override operator fun invoke(reader: ResponseReader.ListItemReader): PjExpertToplistDetailsQuery.Product = reader.readObject(ProductReader)
}
