/*
 * Writes a brand's top categories back out, one item per element, through each element's
 * marshaller.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.TopCategory

internal object AsSuggestedBrandTopCategoriesWriter : Function2<List<TopCategory?>?, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<TopCategory?>?, listItemWriter: com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null element passes null to writeObject instead of being
    // skipped.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(listItem ?.marshaller())
      }
    }
  }
}
