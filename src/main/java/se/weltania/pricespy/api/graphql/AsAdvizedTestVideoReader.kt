/*
 * Wraps the Video companion's invoke as a function value that builds a Video from a
 * ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Video

internal class AsAdvizedTestVideoReader : (ResponseReader) -> Video {
    override fun invoke(reader: ResponseReader) = Video.invoke(reader)
}
