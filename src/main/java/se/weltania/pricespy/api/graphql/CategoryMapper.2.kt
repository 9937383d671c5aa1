/*
 * Adapts Category parsing to Apollo's ResponseFieldMapper by handing the reader straight to
 * Category.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CategoryMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Category.invoke(responseReader)
}
