/*
 * Exposes the SearchQuery.Resources factory as a ResponseFieldMapper, building Resources from the
 * reader given to map.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ResourcesFieldMapper : ResponseFieldMapper<SearchQuery.Resources?> {
  override fun map(responseReader: ResponseReader): SearchQuery.Resources? = SearchQuery.Resources.invoke(responseReader)
}
