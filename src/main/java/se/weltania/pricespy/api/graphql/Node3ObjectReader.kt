/*
 * Builds SearchQuery.Node3 from a response reader; Node3ListItemReader calls it for each list
 * element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node3ObjectReader : Function1<ResponseReader, SearchQuery.Node3> {
  override operator fun invoke(reader: ResponseReader): SearchQuery.Node3 = SearchQuery.Node3.invoke(reader)

}
