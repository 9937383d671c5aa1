/*
 * Exposes Description parsing as a ResponseFieldMapper; map returns whatever Description.invoke
 * builds from the given reader, typed as Any?.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DescriptionMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Description.invoke(responseReader)
}
