/*
 * Writes a list of Description objects item by item, in list order, each serialized through its
 * own marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object DescriptionListWriter : Function2<List<PjExpertProductContentQuery.Description>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<PjExpertProductContentQuery.Description>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes no items, the same as an empty one.
        list?.forEach { description -> listItemWriter.writeObject(description.marshaller()) }
    }
}
