/*
 * Reads one element of a product collection's top-brand list: readObject enters the nested object,
 * and AsSuggestedProductCollectionTopBrandReader builds the TopBrand from it.
 */
package se.weltania.pricespy.api.graphql

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.TopBrand

internal object AsSuggestedProductCollectionTopBrandListItemReader : Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, TopBrand> {
  override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): TopBrand =
      reader.readObject<TopBrand> ( AsSuggestedProductCollectionTopBrandReader )
}
