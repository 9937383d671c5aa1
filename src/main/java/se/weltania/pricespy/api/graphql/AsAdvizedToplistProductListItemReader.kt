/*
 * Reads one list element as a nested object and hands its reader to AsAdvizedToplistProductReader,
 * which builds the Product2.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Product2

internal object AsAdvizedToplistProductListItemReader {
  operator fun invoke(reader: ResponseReader.ListItemReader): Product2 =
      reader.readObject { reader -> AsAdvizedToplistProductReader(reader) }
}
