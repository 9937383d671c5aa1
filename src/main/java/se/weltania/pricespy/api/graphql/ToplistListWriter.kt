/*
 * Writes a list of Toplist1 entries in order, each as an object from its own marshaller; unlike
 * the other list writers, entries may be null.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * A null list writes no items.
 */
internal object ToplistListWriter : Function2<List<PjExpertProductContentQuery.Toplist1?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<PjExpertProductContentQuery.Toplist1?>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // Null entries are written as null objects
        list?.forEach { toplist1 ->
            listItemWriter.writeObject(toplist1?.marshaller()) }
    }
}
