/*
 * Writes a list of products into a response list, one object per product, using that product's own
 * marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ToplistPjProductsMarshaller :
    (List<PjExpertProfileDetailsQuery.PjProduct>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(
        list: List<PjExpertProfileDetailsQuery.PjProduct>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes no items.
        list?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
