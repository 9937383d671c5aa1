/*
 * Maps a whole response into SearchSuggestionsQuery.Data through the ResponseFieldMapper
 * interface, delegating all reading to Data's companion invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchSuggestionsQueryDataMapper : ResponseFieldMapper<SearchSuggestionsQuery.Data> {
    override fun map(responseReader: ResponseReader) =
        SearchSuggestionsQuery.Data.invoke(responseReader)
}
