/*
 * Serializes the query's variables for sending: marshal writes just one input field, the query's
 * url, as a string named url.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(val query: PjExpertToplistDetailsQuery) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("url", query.url)
  }
}
