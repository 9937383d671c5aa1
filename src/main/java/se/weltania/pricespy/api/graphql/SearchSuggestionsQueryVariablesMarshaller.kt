/*
 * Serializes the query's variables for sending: the only variable written is the string named
 * "query", taken from the wrapped query.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class SearchSuggestionsQueryVariablesMarshaller(val query:
                                                SearchSuggestionsQuery):InputFieldMarshaller {
    /**
     * Any IOException from the writer propagates to the caller, because marshal does not catch it.
     */
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("query", query.query)
    }
}
