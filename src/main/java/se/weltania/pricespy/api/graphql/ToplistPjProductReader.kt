/*
 * Function object that builds a PjProduct from a response reader; ToplistPjProductListItemReader
 * uses it for each list element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistPjProductReader : (ResponseReader) -> PjExpertProfileDetailsQuery.PjProduct {
    override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.PjProduct =
        PjExpertProfileDetailsQuery.PjProduct(reader)
}
