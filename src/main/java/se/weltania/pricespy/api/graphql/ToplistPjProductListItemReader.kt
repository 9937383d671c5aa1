/*
 * Reads one element of a product list by reading the item as an object and parsing it with
 * ToplistPjProductReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistPjProductListItemReader :
    (ResponseReader.ListItemReader) -> PjExpertProfileDetailsQuery.PjProduct {
    override fun invoke(reader: ResponseReader.ListItemReader): PjExpertProfileDetailsQuery.PjProduct =
        reader.readObject<PjExpertProfileDetailsQuery.PjProduct>(ToplistPjProductReader)
}
