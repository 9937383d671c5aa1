/*
 * Exposes PriceSummary parsing through ResponseFieldMapper, forwarding the reader unchanged to
 * PriceSummary.invoke and returning its result as Any?.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PriceSummaryMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.PriceSummary.invoke(responseReader)
}
