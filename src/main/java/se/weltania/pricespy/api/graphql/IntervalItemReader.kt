/*
 * Builds a SearchQuery.Interval via Interval.invoke; IntervalListItemReader reuses it for each
 * list element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object IntervalItemReader : Function1<ResponseReader, SearchQuery.Interval> {
  override fun invoke(reader: ResponseReader): SearchQuery.Interval = SearchQuery.Interval.invoke(reader)
}
