/*
 * Adapts TopBrand parsing to ResponseFieldMapper by forwarding the reader to TopBrand's companion
 * invoke; each instance is stateless.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TopBrandMapper : ResponseFieldMapper<SearchSuggestionsQuery.TopBrand> {
    override fun map(responseReader: ResponseReader) =
        SearchSuggestionsQuery.TopBrand.invoke(responseReader)
}
