/*
 * Reads one element of a brand's top-category list: readObject steps into the nested object, and
 * AsSuggestedBrandTopCategoryReader turns it into a TopCategory.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.TopCategory

internal object AsSuggestedBrandTopCategoryListItemReader : Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, TopCategory> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): TopCategory =
      reader.readObject<TopCategory> ( AsSuggestedBrandTopCategoryReader )
}
