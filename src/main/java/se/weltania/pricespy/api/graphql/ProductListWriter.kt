/*
 * Writes a list of Product1 objects in order, each serialized by its own marshaller into one list
 * item.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ProductListWriter : Function2<List<PjExpertProductContentQuery.Product1>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<PjExpertProductContentQuery.Product1>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes no items.
        list?.forEach { product1 -> listItemWriter.writeObject(product1.marshaller()) }
    }
}
