/*
 * Writes the query's search suggestions back out, one item per element, through each element's
 * marshaller.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.SearchSuggestion

internal object DataSearchSuggestionsWriter : Function2<List<SearchSuggestion?>?, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<SearchSuggestion?>?, listItemWriter: com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter) {
    // A null list produces no items, and a null element passes null to writeObject instead of
    // being skipped.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(listItem ?.marshaller())
      }
    }
  }
}
