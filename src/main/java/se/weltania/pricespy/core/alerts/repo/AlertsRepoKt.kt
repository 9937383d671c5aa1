/*
 * Converts price-alert data between the app's model types and the Apollo-generated GraphQL types
 * of the backend, in both directions. Results of the create mutation, the single-alert query and
 * the alerts-list query each go through their own mapper. All three mappers share the enum
 * converters for price-change type and shop settings. Each GraphQL operation generates its own
 * nested classes, so product, category and max-price are mapped by separate private helpers per
 * source type. Going the other way, the create-input and load-query models become API input
 * objects, with nullable fields wrapped in Optional.
 */
package se.weltania.pricespy.core.alerts.repo

import com.apollographql.apollo3.api.Optional

import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery
import se.weltania.pricespy.core.alerts.model.SortingQuery
import se.weltania.pricespy.core.api.graphql.bff.CreateProductPriceAlertMutation
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertQuery
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.CreateProductPriceAlertInput
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertsQueryInput
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertsSortDirection
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertsSortInput
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertsSortInputField
import se.weltania.pricespy.core.products.model.Product

/**
 * Maps a freshly created alert. maxPrice, priceChangeType and shopSettings stay null when the
 * response has them null, while product is always mapped.
 */
fun CreateProductPriceAlertMutation.CreateProductPriceAlert.asAlert(): Alerts {
    return Alerts(
        createdAt = createdAt,
        id = id,
        includeRefurbishedOffers = includeRefurbishedOffers,
        maxPrice = maxPrice?.mutationMaxPriceToModel(),
        minPriceChange = minPriceChange,
        minShopRating = minShopRating,
        onlyFeaturedShops = onlyFeaturedShops,
        onlyInStockOffers = onlyInStockOffers,
        priceChangeType = priceChangeType?.toAlertPriceChangeType(),
        product = product.mutationProductToModel(),
        shopSettings = shopSettings?.toAlertShopSettings(),
    )
}

/**
 * priceSummary is built only when both regular and alternative are present. Reviews are always
 * left null in this mapping.
 */
private fun CreateProductPriceAlertMutation.Product.mutationProductToModel(): Product {
    return Product(
        id = id,
        name = name,
        priceSummary = priceSummary?.regular?.let { regular ->
            priceSummary?.alternative?.let { alternative ->
                Product.PriceSummary(
                    regular = regular.toDouble(),
                    alternative = alternative.toDouble(),
                )
            }
        },
        userReviewsSummary = null,
        category = category?.mutationCategoryToModel(),
    )
}

private fun CreateProductPriceAlertMutation.Category.mutationCategoryToModel() =
    Product.Category(id = id, name = name)

private fun CreateProductPriceAlertMutation.MaxPrice.mutationMaxPriceToModel() = Alerts.MaxPrice(exclShipping)

/**
 * Same mapping as for the mutation result, but the product helper used here also fills imageUrl
 * and a review summary.
 */
internal fun ProductPriceAlertQuery.ProductPriceAlert.asAlert(): Alerts {
    return Alerts(
        createdAt = createdAt,
        id = id,
        includeRefurbishedOffers = includeRefurbishedOffers,
        maxPrice = maxPrice?.queryMaxPriceToModel(),
        minPriceChange = minPriceChange,
        minShopRating = minShopRating,
        onlyFeaturedShops = onlyFeaturedShops,
        onlyInStockOffers = onlyInStockOffers,
        priceChangeType = priceChangeType?.toAlertPriceChangeType(),
        product = product.queryProductToModel(),
        shopSettings = shopSettings?.toAlertShopSettings(),
    )
}

/**
 * Unlike the single-alert mapping, this builds every nested object even when the response lacks
 * it, filling defaults. A missing category gets empty strings for id and name, and a missing price
 * summary gives regular 0.0 and alternative 0.0. Missing review data gives rating 0.0 with both
 * counts 0. maxPrice is always a MaxPrice object whose value may be null. The latest price change
 * amount is narrowed to Float and its date turned into a string, and both are null when there is
 * no price change. An empty list maps to an empty list.
 */
internal fun List<ProductPriceAlertsQuery.ProductPriceAlert>.alertsListToModels() = map { element ->
    Alerts(
        createdAt = element.createdAt,
        id = element.id,
        product = Product(
            id = element.product.id,
            name = element.product.name,
            imageUrl = element.product.media.first,
            category = Product.Category(
                id = element.product.category?.id ?: "",
                name = element.product.category?.name ?: "",
            ),
            priceSummary = Product.PriceSummary(
                regular = element.product.priceSummary?.regular ?: 0.0,
                alternative = element.product.priceSummary?.alternative ?: 0.0,
            ),
            userReviewsSummary = Product.UserReviewsSummary(
                rating = element.product.userReviewSummary?.rating ?: 0.0,
                count = element.product.userReviewSummary?.count ?: 0,
                countTotal = element.product.userReviewSummary?.countTotal ?: 0,
            ),
            latestPriceChangeAmount = element.product.latestPriceChange?.amount?.toFloat(),
            latestPriceChangeDate = element.product.latestPriceChange?.changedAt?.toString(),
        ),
        maxPrice = Alerts.MaxPrice(element.maxPrice?.exclShipping),
        includeRefurbishedOffers = element.includeRefurbishedOffers,
        minPriceChange = element.minPriceChange,
        minShopRating = element.minShopRating,
        onlyFeaturedShops = element.onlyFeaturedShops,
        onlyInStockOffers = element.onlyInStockOffers,
        priceChangeType = element.priceChangeType?.toAlertPriceChangeType(),
        shopSettings = element.shopSettings?.toAlertShopSettings(),
    )
}

/**
 * priceSummary is built only when both regular and alternative are non-null. userReviewsSummary
 * needs rating, count and countTotal all non-null: for example, rating 4.5 and count 10 with
 * countTotal null give a null summary.
 */
private fun ProductPriceAlertQuery.Product.queryProductToModel(): Product {
    return Product(
        id = id,
        name = name,
        imageUrl = media.first,
        priceSummary = priceSummary?.regular?.let { regular ->
            priceSummary?.alternative?.let { alternative ->
                Product.PriceSummary(
                    regular = regular.toDouble(),
                    alternative = alternative.toDouble(),
                )
            }
        },
        userReviewsSummary = userReviewSummary?.rating?.let { rating ->
            userReviewSummary?.count?.let { count ->
                userReviewSummary?.countTotal?.let { countTotal ->
                    Product.UserReviewsSummary(
                        rating = rating.toDouble(),
                        count = count.toInt(),
                        countTotal = countTotal.toInt(),
                    )
                }
            }
        },
        category = category?.queryCategoryToModel(),
    )
}

private fun ProductPriceAlertQuery.Category.queryCategoryToModel() =
    Product.Category(id = id, name = name)

private fun ProductPriceAlertQuery.MaxPrice.queryMaxPriceToModel() =
    Alerts.MaxPrice(exclShipping)

/**
 * Any constant other than the three listed yields null, so the model's priceChangeType becomes
 * null instead of the mapping failing.
 */
private fun ProductPriceAlertPriceChangeType.toAlertPriceChangeType() = when (this) {
    ProductPriceAlertPriceChangeType.PRICE_INCREASE ->
        Alerts.ProductPriceAlertPriceChangeType.PRICE_INCREASE

    ProductPriceAlertPriceChangeType.PRICE_REDUCTION ->
        Alerts.ProductPriceAlertPriceChangeType.PRICE_REDUCTION

    ProductPriceAlertPriceChangeType.ANY ->
        Alerts.ProductPriceAlertPriceChangeType.ANY

    else -> null
}

/**
 * Falls back to null for unlisted constants, the same way the price-change mapping does.
 */
private fun ProductPriceAlertShopSettings.toAlertShopSettings() = when (this) {
    ProductPriceAlertShopSettings.ONLY_LIKED -> Alerts.ProductPriceAlertShopSettings.ONLY_LIKED
    ProductPriceAlertShopSettings.EXCLUDE_DISLIKED -> Alerts.ProductPriceAlertShopSettings.EXCLUDE_DISLIKED
    ProductPriceAlertShopSettings.ALL -> Alerts.ProductPriceAlertShopSettings.ALL
    else -> null
}

/**
 * Each optional filter that is null becomes Optional.Absent and is left out of the input.
 * shopSettings is required: if it is null, the !! throws NullPointerException before the input is
 * built.
 */
internal fun CreateInput.toCreateAlertInput() = CreateProductPriceAlertInput(
    productId = productId,
    alertByPush = alertByPush,
    alertByEmail = alertByEmail,
    shopSettings = shopSettings?.toApiShopSettings()!!,
    onlyInStockOffers = Optional.presentIfNotNull(onlyInStockOffers),
    includeRefurbishedOffers = Optional.presentIfNotNull(includeRefurbishedOffers),
    onlyFeaturedShops = Optional.presentIfNotNull(onlyFeaturedShops),
    maxPrice = Optional.presentIfNotNull(maxPrice),
    minPriceChange = Optional.presentIfNotNull(minPriceChange),
    minShopRating = Optional.presentIfNotNull(minShopRating),
)

/**
 * The when has no else branch, so adding a constant to the model enum fails to compile until it is
 * mapped here.
 */
private fun Alerts.ProductPriceAlertShopSettings.toApiShopSettings(): ProductPriceAlertShopSettings {
    return when (this) {
        Alerts.ProductPriceAlertShopSettings.ONLY_LIKED -> ProductPriceAlertShopSettings.ONLY_LIKED
        Alerts.ProductPriceAlertShopSettings.EXCLUDE_DISLIKED -> ProductPriceAlertShopSettings.EXCLUDE_DISLIKED
        Alerts.ProductPriceAlertShopSettings.ALL -> ProductPriceAlertShopSettings.ALL
    }
}

/**
 * A null productId is sent as absent, while the sort input is always included.
 */
internal fun LoadAlertQuery.toAlertsQueryInput() =
    ProductPriceAlertsQueryInput(
        productId = Optional.presentIfNotNull(productId),
        sort = sortingQuery.toSortInput(),
    )

/**
 * Constants are matched by name, so the model's field and direction names must equal the API
 * constant names. safeValueOf is used instead of valueOf, so an unmatched name does not throw.
 */
private fun SortingQuery.toSortInput() =
    ProductPriceAlertsSortInput(
        field = ProductPriceAlertsSortInputField.safeValueOf(field.name),
        direction = ProductPriceAlertsSortDirection.safeValueOf(direction.name),
    )
