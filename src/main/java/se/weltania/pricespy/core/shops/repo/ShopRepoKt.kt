/*
 * Maps the shop from the GraphQL ShopQuery response into the app's Shop model, renaming
 * countryCode to country.
 */
@file:JvmName("ShopRepoKt")

package se.weltania.pricespy.core.shops.repo

import se.weltania.pricespy.core.api.graphql.bff.ShopQuery
import se.weltania.pricespy.core.shops.model.Shop

internal fun ShopQuery.Shop.toShop() =
    Shop(
        id = id,
        name = name,
        currency = currency,
        country = countryCode
    )
