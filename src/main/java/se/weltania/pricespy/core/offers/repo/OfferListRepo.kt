/*
 * Declares the offer-list repository contract and converts the generated OfferListQuery types into
 * the app's ProductOffer, Shop, Shipping, Stock and Promotion models. toProductOffer builds a main
 * offer and toAlternativeProductOffer builds an alternative one. Both take the query's product for
 * its id, name and deal data, and both hand off to the smaller enum, shipping, shop and stock
 * converters further down. The generated types are separate for main and alternative offers, so
 * each shipping converter exists twice with the same body. The enum converters turn server values
 * they do not recognise into UNKNOWN or null.
 */
package se.weltania.pricespy.core.offers.repo

import kotlinx.datetime.toInstant
import se.weltania.pricespy.core.api.graphql.bff.OfferListQuery
import se.weltania.pricespy.core.api.graphql.bff.type.AvailabilityStatus
import se.weltania.pricespy.core.api.graphql.bff.type.Condition
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryMethodsEnum
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryOptionsEnum
import se.weltania.pricespy.core.api.graphql.bff.type.FeaturedOverrideEnum
import se.weltania.pricespy.core.api.graphql.bff.type.PriceTypeV2
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionType
import se.weltania.pricespy.core.api.graphql.bff.type.StockStatus
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.offers.model.Shipping
import se.weltania.pricespy.core.offers.model.Stock
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.core.shops.model.Shop
import se.weltania.pricespy.core.util.ratingTenToFive
import unnamed.OfferListRepoImpl

/**
 * Both calls wrap their outcome in Result. A successful loadLatestSOTYAward may still hold null.
 */
interface OfferListRepo {
	suspend fun loadOfferList(productId: String): Result<List<Offer>>
	suspend fun loadLatestSOTYAward(shopId: String): Result<Shop.Award?>

	companion object {
		// Factory that returns OfferListRepoImpl, so callers depend only on this interface.
		fun create(): OfferListRepo = OfferListRepoImpl()
	}
}

/**
 * The when has no else branch, so it must stay exhaustive: a new constant in the generated enum
 * stops compilation here until it is mapped.
 */
fun AvailabilityStatus.toOfferAvailability(): ProductOffer.Availability {
    return when (this) {
        AvailabilityStatus.DOWNLOAD -> ProductOffer.Availability.DOWNLOAD
        AvailabilityStatus.NONE -> ProductOffer.Availability.NONE
        AvailabilityStatus.NOT_AVAILABLE_FOR_ORDER -> ProductOffer.Availability.NOT_AVAILABLE_FOR_ORDER
        AvailabilityStatus.PICKUP -> ProductOffer.Availability.PICKUP
        AvailabilityStatus.PRE_ORDER -> ProductOffer.Availability.PRE_ORDER
        // The schema's own UNKNOWN and the generated UNKNOWN__ catch-all both become UNKNOWN.
        AvailabilityStatus.UNKNOWN,
        AvailabilityStatus.UNKNOWN__,
        -> ProductOffer.Availability.UNKNOWN
    }
}

fun Condition.toOfferCondition(): ProductOffer.Condition {
    return when (this) {
        Condition.DAMAGED_PACKAGING -> ProductOffer.Condition.DAMAGED_PACKAGING
        Condition.DEMO -> ProductOffer.Condition.DEMO
        Condition.NEW -> ProductOffer.Condition.NEW
        Condition.REFURBISHED -> ProductOffer.Condition.REFURBISHED
        // Both unknown constants become UNKNOWN, as in the availability converter.
        Condition.UNKNOWN,
        Condition.UNKNOWN__,
        -> ProductOffer.Condition.UNKNOWN
        Condition.USED -> ProductOffer.Condition.USED
    }
}

/**
 * Any constant not listed, including an unrecognised server value, gives null rather than a
 * placeholder, so callers get a nullable delivery method.
 */
fun DeliveryMethodsEnum.toShippingDeliveryMethod(): Shipping.DeliveryMethod? {
    return when (this) {
        DeliveryMethodsEnum.HOME -> Shipping.DeliveryMethod.HOME
        DeliveryMethodsEnum.INSTORE_PICKUP -> Shipping.DeliveryMethod.INSTORE_PICKUP
        DeliveryMethodsEnum.MAILBOX -> Shipping.DeliveryMethod.MAILBOX
        DeliveryMethodsEnum.PACKAGE_LOCKER -> Shipping.DeliveryMethod.PACKAGE_LOCKER
        DeliveryMethodsEnum.SERVICE_POINT -> Shipping.DeliveryMethod.SERVICE_POINT
        else -> null
    }
}

/**
 * Only HOME_DELIVERY has a model counterpart. Every other option becomes null and is then dropped
 * by the mapNotNull in toShop.
 */
fun DeliveryOptionsEnum.toShopDeliveryOption(): Shop.DeliveryOption? {
    return when (this) {
        DeliveryOptionsEnum.HOME_DELIVERY -> Shop.DeliveryOption.HOME_DELIVERY
        else -> null
    }
}

/**
 * The when has no else branch, so a new price type in the schema fails compilation until it is
 * mapped. UNKNOWN__ becomes UNKNOWN.
 */
fun PriceTypeV2.toOfferPriceType(): ProductOffer.PriceType {
    return when (this) {
        PriceTypeV2.MEMBER_PRICE -> ProductOffer.PriceType.MEMBER_PRICE
        PriceTypeV2.REGULAR_PRICE -> ProductOffer.PriceType.REGULAR_PRICE
        PriceTypeV2.SALES_PRICE -> ProductOffer.PriceType.SALES_PRICE
        PriceTypeV2.UNKNOWN__ -> ProductOffer.PriceType.UNKNOWN
    }
}

/**
 * Converts an alternative offer, or returns null when the receiver is null. The product id, name
 * and deal come from the product parameter. The shop comes from the shop parameter, because this
 * converter reads no shop from the alternative offer itself.
 */
fun OfferListQuery.AlternativeOffer?.toAlternativeProductOffer(
    product: OfferListQuery.Product,
    shop: OfferListQuery.Shop?
): ProductOffer? {
    return this?.let { alternativeOffer ->
        ProductOffer(
            id = ProductOffer.OfferId(
                shopId = alternativeOffer.id.shopId,
                shopOfferId = alternativeOffer.id.shopOfferId,
            ),
            shopOfferName = alternativeOffer.name,
            productId = product.id,
            productName = product.name,
            shop = shop?.toShop(),
            externalUri = alternativeOffer.externalUri,
            isAuthorizedDealer = alternativeOffer.authorizedDealer ?: false,
            stock = alternativeOffer.stock?.let {
                // If the stock object is missing, the result is Stock() with its default values.
                // If the object is present but has no status, the status is UNKNOWN.
                Stock(
                    status = it.status?.toStockStatus() ?: Stock.StockStatus.UNKNOWN,
                    statusText = it.statusText,
                )
            } ?: Stock(),
            exclShipping = alternativeOffer.price?.exclShipping,
            originalExclShipping = alternativeOffer.originalPrice?.exclShipping,
            memberExclShipping = alternativeOffer.memberPrice?.exclShipping,
            priceType = alternativeOffer.priceTypeV2.toOfferPriceType(),
            condition = alternativeOffer.condition.toOfferCondition(),
            availability = alternativeOffer.availability?.status?.toOfferAvailability(),
            cheapestShipping = alternativeOffer.shipping?.cheapest?.toAlternativeCheapestShipping(),
            fastestShipping = alternativeOffer.shipping?.fastest?.toAlternativeFastestShipping(),
            availableDeliveryNodes = alternativeOffer.shipping?.nodes?.map { node ->
                node.toAlternativeNodeShipping()
            },
            isFeatured = when (alternativeOffer.featuredOverride) {
                // Explicit overrides win. FEATURED_STATUS_UNKNOWN falls back to the shop's
                // featured flag, which counts as false when the shop or the flag is null. Any
                // other value, such as an unrecognised constant, gives false. toProductOffer
                // differs here: it uses the shop flag for every value that is not an explicit
                // override.
                FeaturedOverrideEnum.FEATURED -> true
                FeaturedOverrideEnum.NOT_FEATURED -> false
                FeaturedOverrideEnum.FEATURED_STATUS_UNKNOWN -> shop?.featured ?: false

                else -> false
            },
            promotion = alternativeOffer.promotion?.let { promotion ->
                Promotion(
                    id = promotion.id,
                    title = promotion.title,
                    description = promotion.description,
                    imageUrl = promotion.imageUrl,
                    promotionUrl = promotion.promotionUrl,
                    startDate = (promotion.startDate as? String)?.let { it.toInstant().toEpochMilliseconds() },
                    endDate = (promotion.endDate as? String)?.let { it.toInstant().toEpochMilliseconds() },
                    owner = Promotion.Owner(
                        id = promotion.owner.id,
                        name = promotion.owner.name,
                        type = when (promotion.owner.type) {
                            // Only BRAND stays distinct. Every other owner type, including
                            // unrecognised ones, is treated as SHOP.
                            PromotionType.BRAND -> Promotion.PromotionType.BRAND
                            else -> Promotion.PromotionType.SHOP
                        },
                        logo = promotion.owner.logo,
                    ),
                )
            },
            dealPercentage = product.deal?.let { deal ->
                if (alternativeOffer.isDeal == true) deal.dealPercentage else null
            },
        )
    }
}

/**
 * Converts a main offer. dealPercentage is set only when the product has a deal and this offer's
 * isDeal is true; a null isDeal counts as false. Promotion start and end dates are read only when
 * the scalar is a String. kotlinx-datetime parses that string as an ISO-8601 instant and it is
 * stored as epoch milliseconds. A value that is not a String gives null, and an unparsable string
 * throws out of this function.
 */
fun OfferListQuery.Offer.toProductOffer(product: OfferListQuery.Product): ProductOffer {
    return ProductOffer(
        id = ProductOffer.OfferId(
            shopId = id.shopId,
            shopOfferId = id.shopOfferId,
        ),
        shopOfferName = name,
        productId = product.id,
        productName = product.name,
        shop = shop?.toShop(),
        externalUri = externalUri,
        isAuthorizedDealer = authorizedDealer ?: false,
        stock = stock?.let {
            Stock(
                status = it.status?.toStockStatus() ?: Stock.StockStatus.UNKNOWN,
                statusText = it.statusText,
            )
        } ?: Stock(),
        exclShipping = price?.exclShipping,
        originalExclShipping = originalPrice?.exclShipping,
        memberExclShipping = memberPrice?.exclShipping,
        priceType = priceTypeV2.toOfferPriceType(),
        condition = condition.toOfferCondition(),
        availability = availability?.status?.toOfferAvailability(),
        cheapestShipping = shipping?.cheapest?.toCheapestShipping(),
        fastestShipping = shipping?.fastest?.toFastestShipping(),
        availableDeliveryNodes = shipping?.nodes?.map { node ->
            node.toNodeShipping()
        },
        isFeatured = when (featuredOverride) {
            // FEATURED and NOT_FEATURED override the shop. Every other value,
            // FEATURED_STATUS_UNKNOWN included, uses shop.featured, and a missing shop means not
            // featured.
            FeaturedOverrideEnum.FEATURED -> true
            FeaturedOverrideEnum.NOT_FEATURED -> false
            else -> shop?.featured ?: false
        },
        promotion = promotion?.let { promotion ->
            Promotion(
                id = promotion.id,
                title = promotion.title,
                description = promotion.description,
                imageUrl = promotion.imageUrl,
                promotionUrl = promotion.promotionUrl,
                startDate = (promotion.startDate as? String)?.let { it.toInstant().toEpochMilliseconds() },
                endDate = (promotion.endDate as? String)?.let { it.toInstant().toEpochMilliseconds() },
                owner = Promotion.Owner(
                    id = promotion.owner.id,
                    name = promotion.owner.name,
                    type = when (promotion.owner.type) {
                        // Owner types follow the same rule as for alternative offers: anything but
                        // BRAND becomes SHOP.
                        PromotionType.BRAND -> Promotion.PromotionType.BRAND
                        else -> Promotion.PromotionType.SHOP
                    },
                    logo = promotion.owner.logo,
                ),
            )
        },
        dealPercentage = product.deal?.let { deal ->
            if (isDeal == true) deal.dealPercentage else null
        },
    )
}

/**
 * The generated query gives cheapest, fastest and node entries distinct types for main offers
 * (Cheapest, Fastest, Node) and for alternative offers (the variants ending in 1). Keep all six
 * converters in step when changing one. A carrier is built only when a carrier name exists, and
 * its logo comes from the same shipping entry. deliveryTimes holds the (min, max) delivery days,
 * for example min 1 and max 3 gives Pair(1, 3). It is null when deliveryDays is absent.
 */
fun OfferListQuery.Cheapest1.toAlternativeCheapestShipping() = Shipping(
    carrier = carrier?.let { name ->
        Shipping.Carrier(
            name = name,
            logo = logo,
        )
    },
    country = country,
    deliveryTimes = deliveryDays?.let { deliveryDays ->
        Pair(deliveryDays.min, deliveryDays.max)
    },
    deliveryMethod = deliveryMethod?.toShippingDeliveryMethod(),
    shippingCost = shippingCost,
)

/**
 * Main-offer counterpart of toAlternativeCheapestShipping, with the same rules.
 */
fun OfferListQuery.Cheapest.toCheapestShipping() = Shipping(
    carrier = carrier?.let { name ->
        Shipping.Carrier(
            name = name,
            logo = logo,
        )
    },
    country = country,
    deliveryTimes = deliveryDays?.let { deliveryDays ->
        Pair(deliveryDays.min, deliveryDays.max)
    },
    deliveryMethod = deliveryMethod?.toShippingDeliveryMethod(),
    shippingCost = shippingCost,
)

/**
 * Alternative-offer version of toFastestShipping, with the same rules.
 */
fun OfferListQuery.Fastest1.toAlternativeFastestShipping() = Shipping(
    carrier = carrier?.let { name ->
        Shipping.Carrier(
            name = name,
            logo = logo,
        )
    },
    country = country,
    deliveryTimes = deliveryDays?.let { deliveryDays ->
        Pair(deliveryDays.min, deliveryDays.max)
    },
    deliveryMethod = deliveryMethod?.toShippingDeliveryMethod(),
    shippingCost = shippingCost,
)

/**
 * Main-offer counterpart of toAlternativeFastestShipping.
 */
fun OfferListQuery.Fastest.toFastestShipping() = Shipping(
    carrier = carrier?.let { name ->
        Shipping.Carrier(
            name = name,
            logo = logo,
        )
    },
    country = country,
    deliveryTimes = deliveryDays?.let { deliveryDays ->
        Pair(deliveryDays.min, deliveryDays.max)
    },
    deliveryMethod = deliveryMethod?.toShippingDeliveryMethod(),
    shippingCost = shippingCost,
)

/**
 * Converts one delivery node of an alternative offer. The main-offer version is toNodeShipping.
 */
fun OfferListQuery.Node1.toAlternativeNodeShipping() = Shipping(
    carrier = carrier?.let { name ->
        Shipping.Carrier(
            name = name,
            logo = logo,
        )
    },
    country = country,
    deliveryTimes = deliveryDays?.let { deliveryDays ->
        Pair(deliveryDays.min, deliveryDays.max)
    },
    deliveryMethod = deliveryMethod?.toShippingDeliveryMethod(),
    shippingCost = shippingCost,
)

/**
 * Converts one delivery node of a main offer, using the same shipping rules.
 */
fun OfferListQuery.Node.toNodeShipping() = Shipping(
    carrier = carrier?.let { name ->
        Shipping.Carrier(
            name = name,
            logo = logo,
        )
    },
    country = country,
    deliveryTimes = deliveryDays?.let { deliveryDays ->
        Pair(deliveryDays.min, deliveryDays.max)
    },
    deliveryMethod = deliveryMethod?.toShippingDeliveryMethod(),
    shippingCost = shippingCost,
)

/**
 * A null deliveryOptions list stays null. A shop with only non-home options gets an empty list.
 * Review counts default to 0 when missing. averageScore is null without a rating; otherwise the
 * rating goes through ratingTenToFive. information is split on newline characters, so "Open
 * daily\nFree returns" becomes two entries. Blank or missing text gives null rather than a list
 * holding one empty string.
 */
fun OfferListQuery.Shop.toShop(): Shop {
    return Shop(
        id = id,
        name = name,
        currency = currency,
        country = countryCode,
        isFeatured = featured,
        logo = logo,
        externalUri = externalUri,
        deliveryOptions = deliveryOptions?.mapNotNull { deliveryOption ->
            deliveryOption.toShopDeliveryOption()
        },
        type = Shop.MarketType.from(marketType = market),
        hasMarketplaceOffers = marketplace,
        information = providedByStore.generalInformation
            ?.takeIf { it.isNotBlank() }
            ?.split("\n"),
        reviews = Shop.UserReviews(
            total = userReviews.count ?: 0,
            withScore = userReviews.countIncludedInRating ?: 0,
            averageScore = userReviews.rating?.toDouble()?.ratingTenToFive(),
        ),
        paymentProviders = paymentInfo?.providers?.mapNotNull { provider ->
            provider?.let {
                // Null provider entries are skipped by the surrounding mapNotNull, so the list
                // holds only real providers.
                Shop.PaymentProvider(
                    name = provider.name,
                    logo = provider.logo,
                )
            }
        },
    )
}

/**
 * The receiver is nullable, so a null status maps to UNKNOWN, as does any server value not listed.
 */
fun StockStatus?.toStockStatus(): Stock.StockStatus {
    return when (this) {
        StockStatus.in_stock_preorder -> Stock.StockStatus.IN_STOCK_PREORDER
        StockStatus.in_stock -> Stock.StockStatus.IN_STOCK
        StockStatus.incoming -> Stock.StockStatus.INCOMING
        StockStatus.not_in_stock -> Stock.StockStatus.NOT_IN_STOCK
        else -> Stock.StockStatus.UNKNOWN
    }
}
