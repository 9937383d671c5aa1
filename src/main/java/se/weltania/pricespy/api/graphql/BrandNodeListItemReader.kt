/*
 * Reads one list element as a SearchQuery.Node1 by having the list item reader read an object
 * through BrandNodeReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object BrandNodeListItemReader : Function1<ResponseReader.ListItemReader, SearchQuery.Node1> {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Node1 =
    reader.readObject<SearchQuery.Node1>(BrandNodeReader)
}
