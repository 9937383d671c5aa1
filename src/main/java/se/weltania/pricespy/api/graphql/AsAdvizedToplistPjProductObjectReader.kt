/*
 * Wraps PjProduct's invoke as a function value, so that list readers can build each PjProduct from
 * its ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.PjProduct

internal class AsAdvizedToplistPjProductObjectReader : (ResponseReader) -> PjProduct {
    override fun invoke(reader: ResponseReader) = PjProduct.invoke(reader)
}
