/*
 * Lets Apollo map a field by passing its ResponseReader to
 * SearchQuery.AsSearchFacetInterval.invoke and returning the result as Any?.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsSearchFacetIntervalFieldMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any? = SearchQuery.AsSearchFacetInterval.invoke(responseReader)
}
