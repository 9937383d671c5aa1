/*
 * Exposes the SearchQuery.Sort factory as a ResponseFieldMapper, building a Sort from the reader
 * given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SortFieldMapper : ResponseFieldMapper<SearchQuery.Sort?> {
  override fun map(responseReader: ResponseReader): SearchQuery.Sort? = SearchQuery.Sort.invoke(responseReader)
}
