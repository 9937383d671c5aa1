/*
 * Writes each PopularSearch entry of a list as a nested object through the list item writer,
 * keeping the list's order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object DataMarshallerPopularSearchList :
    Function2<List<SearchSuggestionsQuery.PopularSearch>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<SearchSuggestionsQuery.PopularSearch>?, listItemWriter:
    ResponseWriter.ListItemWriter) {
        // When the list is null, no item is written, so the caller gets the same result as for an
        // empty list.
        if (list != null) for (item in list) listItemWriter.writeObject(item.marshaller())
    }
}
