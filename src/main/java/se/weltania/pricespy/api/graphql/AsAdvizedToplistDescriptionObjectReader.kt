/*
 * Wraps Description1's invoke as a function value, so that list readers can build each
 * Description1 from its ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Description1

internal class AsAdvizedToplistDescriptionObjectReader : (ResponseReader) -> Description1 {
    override fun invoke(reader: ResponseReader) = Description1.invoke(reader)
}
