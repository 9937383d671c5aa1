/*
 * Apollo field mapper for the query's top-level Data: map hands the whole reader to Data.invoke,
 * which builds the result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery.Data

class DataFieldMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}
