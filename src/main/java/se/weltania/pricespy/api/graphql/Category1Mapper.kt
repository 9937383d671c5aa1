/*
 * Adapts Category1's invoke factory to the ResponseFieldMapper interface, so code that expects a
 * mapper can read a Category1 from a response.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Category1

class Category1Mapper : ResponseFieldMapper<Category1> {
  override fun map(responseReader: ResponseReader): Category1 = Category1.invoke(responseReader)
}
