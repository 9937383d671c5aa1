/*
 * Implements Apollo's ResponseFieldMapper for the query's root Data by passing the whole
 * ResponseReader to SearchQuery.Data.invoke, which does all of the field reading.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQueryDataMapper : ResponseFieldMapper<SearchQuery.Data> {
    override fun map(responseReader: ResponseReader): SearchQuery.Data =
            SearchQuery.Data.invoke(responseReader)
}
