/*
 * Writes a list of DidYouMean values into a ListItemWriter, one object per element, using each
 * element's marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SearchQueryDidYouMeansWriter : Function2<List<SearchQuery.DidYouMean>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null list writes no items. Elements are typed non-null, so marshaller() is called on each
     * element directly, with no null check.
     */
    override fun invoke(`value`: List<SearchQuery.DidYouMean>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
