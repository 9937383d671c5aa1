/*
 * Reads one list element as a SearchQuery.Interval by having the list item reader read an object
 * through IntervalItemReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object IntervalListItemReader : Function1<ResponseReader.ListItemReader, SearchQuery.Interval> {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Interval =
    reader.readObject<SearchQuery.Interval>(IntervalItemReader)
}
