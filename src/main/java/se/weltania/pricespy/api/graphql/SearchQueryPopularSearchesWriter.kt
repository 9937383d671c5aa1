/*
 * Writes a list of PopularSearch values into a ListItemWriter, one object per element, using each
 * element's marshaller.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SearchQueryPopularSearchesWriter :
        Function2<List<SearchQuery.PopularSearch>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null list writes no items. Elements are typed non-null, so marshaller() is called on each
     * element directly, with no null check on it.
     */
    override fun invoke(`value`: List<SearchQuery.PopularSearch>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
