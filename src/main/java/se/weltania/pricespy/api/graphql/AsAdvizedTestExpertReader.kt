/*
 * Wraps the Expert2 companion's invoke as a function value that builds an Expert2 from a
 * ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Expert2

internal class AsAdvizedTestExpertReader : (ResponseReader) -> Expert2 {
    override fun invoke(reader: ResponseReader) = Expert2.invoke(reader)
}
