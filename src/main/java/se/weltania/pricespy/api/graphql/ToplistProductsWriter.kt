/*
 * Serializes a list of Product items by writing each item's own marshaller into the list writer,
 * in list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object ToplistProductsWriter : (List<PjExpertLandingPageQuery.Product>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(toplistProducts: List<PjExpertLandingPageQuery.Product>?, itemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, the same as an empty list.
        toplistProducts?.forEach { listItem ->
            itemWriter.writeObject(listItem.marshaller())
        }
    }
}
