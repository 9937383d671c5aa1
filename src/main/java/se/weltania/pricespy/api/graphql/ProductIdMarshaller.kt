/*
 * Writes the query's variables as input fields; only productId is written, taken from the query
 * this marshaller was built with.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ProductIdMarshaller(val query: PjExpertProductContentQuery) : InputFieldMarshaller {
    override fun marshal(
        writer: InputFieldWriter
    ) {
        writer.writeInt("productId", query.productId)
    }
}
