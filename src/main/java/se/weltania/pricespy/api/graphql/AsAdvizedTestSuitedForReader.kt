/*
 * Wraps the SuitedFor companion's invoke as a function value that builds a SuitedFor from a
 * ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.SuitedFor

internal class AsAdvizedTestSuitedForReader : (ResponseReader) -> SuitedFor {
    override fun invoke(reader: ResponseReader) = SuitedFor.invoke(reader)
}
