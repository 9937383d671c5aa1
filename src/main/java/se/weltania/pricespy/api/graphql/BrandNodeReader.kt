/*
 * Builds a SearchQuery.Node1 via Node1.invoke; BrandNodeListItemReader reuses it for each list
 * element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object BrandNodeReader : Function1<ResponseReader, SearchQuery.Node1> {
  override fun invoke(reader: ResponseReader): SearchQuery.Node1 = SearchQuery.Node1.invoke(reader)
}
