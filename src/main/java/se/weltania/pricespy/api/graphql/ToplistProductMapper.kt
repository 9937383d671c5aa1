/*
 * Wraps Product's reader factory in a function object; ToplistProductsItemMapper calls it for each
 * nested list element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ToplistProductMapper : (ResponseReader) -> PjExpertLandingPageQuery.Product {
    override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Product {
        return PjExpertLandingPageQuery.Product.invoke(reader)
    }
}
