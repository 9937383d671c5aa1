/*
 * Provides a ResponseFieldMapper for TopCategory that passes the reader unchanged to TopCategory's
 * companion invoke and returns the result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TopCategoryMapper : ResponseFieldMapper<SearchSuggestionsQuery.TopCategory> {
    override fun map(responseReader: ResponseReader) =
        SearchSuggestionsQuery.TopCategory.invoke(responseReader)
}
