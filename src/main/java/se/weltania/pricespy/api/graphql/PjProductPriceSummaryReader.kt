/*
 * Holds PriceSummary parsing as a singleton Function1; invoking it forwards the reader to
 * PriceSummary.invoke and returns the parsed value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductPriceSummaryReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.PriceSummary> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.PriceSummary =
      PjExpertToplistDetailsQuery.PriceSummary.invoke(reader)
}
