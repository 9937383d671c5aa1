/*
 * Builds a TopCategory from a reader already positioned on that object by delegating to
 * TopCategory.invoke, and is called by the list-item reader.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.TopCategory

internal object AsSuggestedBrandTopCategoryReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, TopCategory> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): TopCategory =
      TopCategory.invoke(reader)
}
