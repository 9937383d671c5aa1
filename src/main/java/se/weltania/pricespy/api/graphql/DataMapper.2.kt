/*
 * Lets Apollo map a whole response through ResponseFieldMapper by passing the reader to
 * Data.invoke and returning its result as Any?.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertToplistDetailsDataMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Data.invoke(responseReader)
}
