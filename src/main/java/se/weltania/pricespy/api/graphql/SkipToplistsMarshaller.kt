/*
 * Writes the query's skipToplists value as an integer input field when Apollo serializes the query
 * variables.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class SkipToplistsMarshaller(val query: PjExpertLandingPageQuery) : InputFieldMarshaller {

    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        // The value is read from the query each time marshal runs.
        writer.writeInt("skipToplists", query.skipToplists)
    }
}
