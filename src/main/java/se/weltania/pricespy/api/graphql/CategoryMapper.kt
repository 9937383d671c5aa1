/*
 * Exposes Category's invoke factory as a ResponseFieldMapper, letting the response layer read a
 * Category by passing the reader straight through.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Category

class CategoryMapper : ResponseFieldMapper<Category> {
  override fun map(responseReader: ResponseReader): Category = Category.invoke(responseReader)
}
