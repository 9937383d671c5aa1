/*
 * Writes a list of AdvizedExpertPriority values back out as strings, the reverse of the
 * Priorities1 reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import se.weltania.pricespy.api.graphql.type.AdvizedExpertPriority

internal object PjExpertProfileDetailsQueryExpertMarshaller11 : kotlin.jvm.functions.Function2<List<AdvizedExpertPriority>?, ResponseWriter.ListItemWriter, kotlin.Unit> {
    override fun invoke(list: List<AdvizedExpertPriority>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // Each element is written as its rawValue, in list order; a null list writes no items at
        // all.
        list?.forEach { listItemWriter.writeString(it.rawValue) }
    }
}
