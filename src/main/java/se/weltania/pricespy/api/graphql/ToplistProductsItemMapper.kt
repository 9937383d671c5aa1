/*
 * Reads one element of a list field as a nested object and builds a Product from it by delegating
 * to ToplistProductMapper.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ToplistProductsItemMapper : (ResponseReader.ListItemReader) -> PjExpertLandingPageQuery.Product {
    override fun invoke(reader: ResponseReader.ListItemReader): PjExpertLandingPageQuery.Product {
        return reader.readObject<PjExpertLandingPageQuery.Product> {
            ToplistProductMapper.invoke(it)
        }
    }
}
