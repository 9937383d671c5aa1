/*
 * Wraps the SearchQuery.Categories factory as a function object that turns a ResponseReader into a
 * Categories value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CategoriesReader : (ResponseReader) -> SearchQuery.Categories {
  override fun invoke(reader: ResponseReader): SearchQuery.Categories {
    return SearchQuery.Categories.invoke(reader)
  }
}
