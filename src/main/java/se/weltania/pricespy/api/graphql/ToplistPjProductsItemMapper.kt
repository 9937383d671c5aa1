/*
 * Reads one element of a list field as a nested object and builds a PjProduct from it by
 * delegating to ToplistPjProductMapper.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ToplistPjProductsItemMapper : (ResponseReader.ListItemReader) -> PjExpertLandingPageQuery.PjProduct {
    override fun invoke(reader: ResponseReader.ListItemReader): PjExpertLandingPageQuery.PjProduct {
        return reader.readObject<PjExpertLandingPageQuery.PjProduct> {
            ToplistPjProductMapper.invoke(it)
        }
    }
}
