/*
 * Reads one element of a list of PjProduct objects.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.PjProduct

internal class AsAdvizedToplistPjProductsListReader : (ResponseReader.ListItemReader) -> PjProduct {
    /**
     * The item is read as a nested object whose fields go to a new
     * AsAdvizedToplistPjProductObjectReader, and one is created per item.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<PjProduct>(
        AsAdvizedToplistPjProductObjectReader()
    )
}
