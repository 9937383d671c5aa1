/*
 * Exposes the SearchQuery.PriceSummary factory as a ResponseFieldMapper, building a PriceSummary
 * from the reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PriceSummaryFieldMapper : ResponseFieldMapper<SearchQuery.PriceSummary?> {
  override fun map(responseReader: ResponseReader): SearchQuery.PriceSummary? = SearchQuery.PriceSummary.invoke(responseReader)
}
