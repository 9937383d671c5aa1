/*
 * Wraps PjProduct's reader factory in a function object; ToplistPjProductsItemMapper calls it for
 * each nested list element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ToplistPjProductMapper : (ResponseReader) -> PjExpertLandingPageQuery.PjProduct {
    override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.PjProduct {
        return PjExpertLandingPageQuery.PjProduct.invoke(reader)
    }
}
