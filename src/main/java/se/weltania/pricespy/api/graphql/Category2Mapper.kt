/*
 * Wraps Category2's invoke factory in a ResponseFieldMapper, so a Category2 can be read wherever
 * the response layer expects a mapper.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Category2

class Category2Mapper : ResponseFieldMapper<Category2> {
  override fun map(responseReader: ResponseReader): Category2 = Category2.invoke(responseReader)
}
