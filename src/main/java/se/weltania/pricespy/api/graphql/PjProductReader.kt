/*
 * Builds a PjProduct by passing the ResponseReader to its constructor; PjProductListItemReader
 * applies it to each nested object in a list.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductReader : (ResponseReader) -> PjExpertToplistDetailsQuery.PjProduct {
  override operator fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.PjProduct = PjExpertToplistDetailsQuery.PjProduct(reader)
}
