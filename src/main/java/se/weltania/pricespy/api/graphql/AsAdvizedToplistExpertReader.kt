/*
 * Wraps the Expert3 companion's invoke as a function value that builds an Expert3 from a
 * ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Expert3

internal class AsAdvizedToplistExpertReader : (ResponseReader) -> Expert3 {
    override fun invoke(reader: ResponseReader) = Expert3.invoke(reader)
}
