/*
 * Reads a single list item as a non-null String, as a function over list item readers.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestMinusReader : Function1<ResponseReader.ListItemReader, String> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
}
