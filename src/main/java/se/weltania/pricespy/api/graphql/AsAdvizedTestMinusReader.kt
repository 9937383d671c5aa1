/*
 * Reads one element of a string list through the ListItemReader's readString.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal class AsAdvizedTestMinusReader : (ResponseReader.ListItemReader) -> kotlin.String {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readString()
}
