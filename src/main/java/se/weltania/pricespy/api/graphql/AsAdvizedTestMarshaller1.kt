/*
 * Writes the strings of a list, in their list order, as items through Apollo's ListItemWriter.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal class AsAdvizedTestMarshaller1 : (List<kotlin.String?>?, ResponseWriter.ListItemWriter) -> kotlin.Unit {
    override fun invoke(value: List<kotlin.String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items. A null element is still passed on to writeString.
        if (value != null) {
            value.forEach {
                listItemWriter.writeString(it)
            }
        }
    }
}
