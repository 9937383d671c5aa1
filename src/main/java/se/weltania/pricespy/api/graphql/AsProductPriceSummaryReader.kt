/*
 * Function object that builds a SearchQuery.PriceSummary by forwarding the given reader to
 * SearchQuery.PriceSummary.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object AsProductPriceSummaryReader : Function1<ResponseReader, SearchQuery.PriceSummary> {
  override fun invoke(reader: ResponseReader): SearchQuery.PriceSummary = SearchQuery.PriceSummary.invoke(reader)
}
