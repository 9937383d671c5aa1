/*
 * Exposes PjProduct parsing through ResponseFieldMapper, forwarding the reader unchanged to
 * PjProduct.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjProductMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.PjProduct.invoke(responseReader)
}
