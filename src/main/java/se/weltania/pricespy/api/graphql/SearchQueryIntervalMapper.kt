/*
 * Implements Apollo's ResponseFieldMapper for SearchQuery.Interval by delegating the whole read of
 * the ResponseReader to SearchQuery.Interval.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryIntervalMapper : ResponseFieldMapper<SearchQuery.Interval> {
    override fun map(responseReader: ResponseReader): SearchQuery.Interval =
            SearchQuery.Interval.invoke(responseReader)
}
