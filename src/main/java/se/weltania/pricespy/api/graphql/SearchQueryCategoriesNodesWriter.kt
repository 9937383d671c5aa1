/*
 * Writes a list of Node2 values into a ListItemWriter, one object per element, using each
 * element's own marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SearchQueryCategoriesNodesWriter :
        Function2<List<SearchQuery.Node2?>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null list writes no items. A null element is not skipped: it still reaches writeObject,
     * with a null marshaller.
     */
    override fun invoke(`value`: List<SearchQuery.Node2?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
    }
}
