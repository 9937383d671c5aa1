/*
 * Reads one element of a response list as SearchQuery.Node3, passing the nested object read on to
 * Node3ObjectReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node3ListItemReader : Function1<ResponseReader.ListItemReader, SearchQuery.Node3> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Node3 = reader.readObject(Node3ObjectReader::invoke)

}
