/*
 * Serializes a list of PjProduct items by writing each item's own marshaller into the list writer,
 * in list order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object ToplistPjProductsWriter : (List<PjExpertLandingPageQuery.PjProduct>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(toplistPjProducts: List<PjExpertLandingPageQuery.PjProduct>?, itemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, the same as an empty list.
        toplistPjProducts?.forEach { listItem ->
            itemWriter.writeObject(listItem.marshaller())
        }
    }
}
