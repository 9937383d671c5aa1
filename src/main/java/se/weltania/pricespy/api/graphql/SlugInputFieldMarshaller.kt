/*
 * Writes the query's input variables for Apollo when the request is serialized; the slug is the
 * only one.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class SlugInputFieldMarshaller(
    private val query: PjExpertProfileDetailsQuery
) : InputFieldMarshaller {
    /**
     * Called by Apollo with a writer, and the slug is read from the query each time this runs.
     */
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("slug", query.slug)
    }
}
