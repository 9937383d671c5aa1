/*
 * Reads one element of a list of Description1 objects.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Description1

internal class AsAdvizedToplistDescriptionListReader : (ResponseReader.ListItemReader) -> Description1 {
    /**
     * The item is read as a nested object whose fields go to a new
     * AsAdvizedToplistDescriptionObjectReader, and one is created per item.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<Description1>(
        AsAdvizedToplistDescriptionObjectReader()
    )
}
