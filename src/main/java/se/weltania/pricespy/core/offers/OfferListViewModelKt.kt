package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Filter
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.offers.model.Shipping
import se.weltania.pricespy.core.shops.model.Shop

/**
 * Collects the availabilities of the main offer and all alternative offers.
 */
internal fun Offer.allAvailabilities(): Set<ProductOffer.Availability> {
    // The main offer's availability comes first; toSet drops repeats and keeps first-seen order.
    val list = mutableListOf<ProductOffer.Availability>()
    listOfNotNull(mainOffer.availability).toCollection(list)
    alternativeOffers.mapNotNull { it.availability }.toCollection(list)

    return list.toSet()
}

/**
 * Returns all carriers found both on the main offer as well as any alternative ones, deduplicated
 * and sorted by their lowercased name.
 */
internal fun Offer.allCarriers(): Set<Shipping.Carrier> {
    val mainOfferCarriers = mainOffer.allCarriers()
    val alternativeOfferCarriers = alternativeOffers.flatMap { it.allCarriers() }
    // The key is the lowercased name, so carriers differing only in case keep the first one seen,
    // with the main offer's carriers first.
    val seenCarriers = mutableSetOf<String>()

    // Sorting before toSet makes the returned set iterate in lowercased-name order.
    return mainOfferCarriers.plus(alternativeOfferCarriers)
        .filter { carrier -> seenCarriers.add(carrier.name.lowercase()) }
        .sortedBy { it.name.lowercase() }
        .toSet()
}

/**
 * Gets all unique available carriers for all [Shipping] for the given [ProductOffer], ignoring
 * duplicates.
 */
internal fun ProductOffer.allCarriers(): Set<Shipping.Carrier> {
    // A null allShipping gives an empty set. Carriers are deduplicated by lowercased name, keeping
    // the first occurrence.
    val carriers = allShipping?.mapNotNull { it.carrier }
    val seenCarriers = mutableSetOf<String>()

    return carriers
        ?.filter { carrier -> seenCarriers.add(carrier.name.lowercase()) }
        ?.toSet()
        ?: setOf()
}

/**
 * Collects the conditions of the main offer and all alternative offers.
 */
internal fun Offer.allConditions(): Set<ProductOffer.Condition> {
    val list = mutableListOf<ProductOffer.Condition>()
    listOfNotNull(mainOffer.condition).toCollection(list)
    alternativeOffers.mapNotNull { it.condition }.toCollection(list)
    return list.toSet()
}

/**
 * Retrieves a sorted set of all [Shipping.DeliveryMethod] available across all shipping options
 */
internal fun Offer.allDeliveryMethods(): Set<Shipping.DeliveryMethod> {
    // toSet after sorted keeps the sorted order and removes methods shared by several offers.
    return mainOffer.allDeliveryMethods()
        .plus(alternativeOffers.flatMap { it.allDeliveryMethods() })
        .sorted()
        .toSet()
}

/**
 * Gets all unique available method of delivery for all [Shipping] options for this particular
 * [ProductOffer].
 */
internal fun ProductOffer.allDeliveryMethods(): Set<Shipping.DeliveryMethod> {
    // A null allShipping gives an empty set; shipping entries without a delivery method are
    // skipped.
    return allShipping
        ?.mapNotNull { it.deliveryMethod }
        ?.toSet()
        ?: setOf()
}

/**
 * The when is exhaustive, so a new market type will not compile until it has a tracking name.
 */
internal fun Shop.MarketType.trackingName(): String {
    return when (this) {
        Shop.MarketType.PRIMARY -> "local"
        Shop.MarketType.SECONDARY -> "secondary"
    }
}

val Filter.selectionCount: Int
    get() {
        // Each selected show-only and additional filter counts one. A delivery method counts one,
        // and so does any carrier selection. Example: 2 show-only, 1 additional, a delivery method
        // and 3 carriers give 5.
        return this.selectedShowOnly.size + this.selectedAdditional.size +
                (if (deliveryMethod == null) 0 else 1) +
                (if (selectedCarriers.isEmpty()) 0 else 1)
    }

/**
 * Returns the most optimal [Shipping] for the given [ProductOffer] that matches the given
 * [Filter]. This means checking the filter's chosen [SortBy] value, and returning the cheapest
 * or fastest [Shipping] accordingly.
 */
fun ProductOffer.idealShipping(
    filter: Filter
): Shipping? {
    // The result is null when the shipping chosen by sortBy is null.
    return when (filter.sortBy) {
        Filter.SortBy.LOWEST_PRICE -> cheapestShipping
        Filter.SortBy.FASTEST_DELIVERY -> fastestShipping
    }
}
