/*
 * Adapts Apollo's ResponseFieldMapper to SearchQuery.Data by handing the response reader straight
 * to that type's invoke factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataResponseFieldMapper : ResponseFieldMapper<SearchQuery.Data> {
  override fun map(responseReader: ResponseReader): SearchQuery.Data = SearchQuery.Data.invoke(responseReader)
}
