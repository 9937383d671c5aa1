/*
 * Builds a Product by passing the ResponseReader to its constructor; ProductListItemReader applies
 * it to each nested object in a list.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductReader : (ResponseReader) -> PjExpertToplistDetailsQuery.Product {
  override operator fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Product = PjExpertToplistDetailsQuery.Product(reader)
}
