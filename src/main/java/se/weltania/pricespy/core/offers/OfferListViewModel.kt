/*
 * Holds the price list for one product. It loads that product's offers from a repository and keeps
 * them in one state flow, while the user's filter choices live in a second. In init, the two are
 * combined into the screen state; each emission filters, sorts and regroups the offers per shop.
 * Click handlers pass navigation and tracking calls to the delegated AppNavigator and AppTracking,
 * and log revenue events after fetching click data. A clickout can also schedule an error-report
 * suggestion half a second later. checkMainOfferViewTime then either drops that suggestion or
 * records a bounce, depending on how much time has passed.
 */
package se.weltania.pricespy.core.offers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ClickBounceData
import se.weltania.pricespy.core.analytics.data.ClickRevenueData
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.analytics.data.PurchaseData
import se.weltania.pricespy.core.analytics.data.RevenueTrackingScope
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.offers.model.Filter
import se.weltania.pricespy.core.offers.model.NotFeaturedOffersGroup
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.OfferError
import se.weltania.pricespy.core.offers.model.OfferListDisplayable
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.offers.model.Shipping
import se.weltania.pricespy.core.offers.model.Stock
import se.weltania.pricespy.core.offers.repo.FeedbackRepo
import se.weltania.pricespy.core.offers.repo.OfferListRepo
import se.weltania.pricespy.core.shops.model.Shop
import kotlin.time.Duration.Companion.seconds

/**
 * productId is fixed for the lifetime of the model, and every load and bounce event uses it.
 * offerId is only used to decide whether todaysOffer is set. Calls such as showOffer or
 * priceListClickout resolve to the delegated navigator and tracking objects.
 */
class OfferListViewModel(
    private val productId: String,
    offerId: String? = null,
    private val offerListRepo: OfferListRepo = OfferListRepo.create(),
    private val feedbackRepo: FeedbackRepo,
    private val clickLoggerDataRepo: ClickLoggerDataRepo,
    navigator: AppNavigator,
    tracking: AppTracking,
) : ViewModel(),
    AppNavigator by navigator,
    AppTracking by tracking {

    /**
     * Loaded data plus the filter options derived from it. loadOffers replaces it as a whole,
     * never merging, so a reload first empties the lists.
     */
    private val offersState = MutableStateFlow(OfferListState())
    /**
     * The user's filter selections. Every toggle replaces it via copy, which makes the combine in
     * init rebuild presentedOffers.
     */
    private val filterState = MutableStateFlow(Filter())

    /**
     * Written both by the combine collector and directly by toggleFilterSheet,
     * togglePromotionSheet and offerExpanded. Only the fields the collector carries over survive
     * its next emission.
     */
    private val mutableScreenState = MutableStateFlow(OfferListScreenState())
    val screenState: StateFlow<OfferListScreenState> = mutableScreenState.asStateFlow()

    /**
     * referenceTimestamp is set only by scheduleErrorReport and marks a suggestion. A report
     * opened by reportErrorClicked leaves it null.
     */
    private val mutableErrorReportState = MutableStateFlow(OfferErrorReportState())
    val errorReportState: StateFlow<OfferErrorReportState> = mutableErrorReportState.asStateFlow()

    /**
     * Orders shipping options by their deliveryDays pair, comparing the first component and then
     * the second. Options without deliveryDays go last. Example: (1,3) against (1,2) has equal
     * first components, so the result is 3 − 2 = 1 and (1,2) sorts first.
     */
    private val shippingComparator =
        Comparator { shipping1: Shipping?, shipping2: Shipping? ->
            val days1 = shipping1?.deliveryDays
            val days2 = shipping2?.deliveryDays
            when {
                // Both missing counts as a tie, so the next comparator in a chain decides.
                days1 == null && days2 == null -> 0
                days1 == null -> 1
                days2 == null -> -1
                // The subtraction gives the sign directly: a smaller first component sorts
                // earlier.
                days1.first != days2.first -> days1.first - days2.first
                else -> days1.second - days2.second
            }
        }

    /**
     * Featured offers sort ahead. Two featured or two non-featured offers tie and fall through to
     * later comparators.
     */
    private val featuredComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            when {
                offer1.isFeatured && !offer2.isFeatured -> -1
                !offer1.isFeatured && offer2.isFeatured -> 1
                else -> 0
            }
        }

    /// higher rating or being rated in anything is ranked higher than not being rated
    private val shopRatingComparator =
        Comparator { shop1: Shop, shop2: Shop ->
            when {
                // Shops without a rating sort after any rated shop.
                shop1.userReviews?.rating == null && shop2.userReviews?.rating == null -> 0
                shop1.userReviews?.rating == null -> 1
                shop2.userReviews?.rating == null -> -1
                else -> {
                    // The arguments are reversed so that a higher rating sorts first. The
                    // difference is scaled by 100 and truncated, so ratings closer than about 0.01
                    // tie. Example: shop1 at 4.5 and shop2 at 4.2 give (4.2 − 4.5) × 100 = −30, so
                    // shop1 comes first.
                    val comparison =
                        ((shop2.userReviews!!.rating!! - shop1.userReviews!!.rating!!) * 100).toInt()
                    // On equal ratings, the shop with more reviews comes first (count2 − count1).
                    if (comparison == 0) shop2.userReviews!!.count - shop1.userReviews!!.count else comparison
                }
            }
        }

    /**
     * Orders by price without shipping, lowest first, with missing prices last. The difference is
     * scaled by 100 and truncated to Int. Example: 10.50 against 12.00 gives −150.
     */
    private val priceExclShipComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            when {
                offer1.priceExclShip == null && offer2.priceExclShip == null -> 0
                offer1.priceExclShip == null -> 1
                offer2.priceExclShip == null -> -1
                else -> ((offer1.priceExclShip!! - offer2.priceExclShip!!) * 100).toInt()
            }
        }

    /**
     * Uses the natural ordering of stockStatus. For an enum this is declaration order, so earlier
     * constants sort first.
     */
    private val stockComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            offer1.stock.stockStatus.compareTo(offer2.stock.stockStatus)
        }

    /// null is ranked lower than shop but when both are null the ranking depends on other things
    private val shopComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            when {
                // filterOffers already drops offers without a shop, so when called through
                // groupOffers only the rating branch is reached.
                offer1.shop == null && offer2.shop == null -> 0
                offer1.shop == null -> 1
                offer2.shop == null -> -1
                else -> shopRatingComparator.compare(offer1.shop!!, offer2.shop!!)
            }
        }

    /// download ranked before anything else
    private val availabilityComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            when {
                // A DOWNLOAD offer beats any other availability. All other pairs tie.
                offer1.availability == ProductOffer.Availability.DOWNLOAD && offer2.availability != ProductOffer.Availability.DOWNLOAD -> -1
                offer1.availability != ProductOffer.Availability.DOWNLOAD && offer2.availability == ProductOffer.Availability.DOWNLOAD -> 1
                else -> 0
            }
        }

    /// lower ranks ahead of higher
    private val priceTypeComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            when {
                // A missing priceType sorts last. Otherwise the natural ordering of priceType
                // applies.
                offer1.priceType == null && offer2.priceType == null -> 0
                offer1.priceType == null -> 1
                offer2.priceType == null -> -1
                else -> offer1.priceType!!.compareTo(offer2.priceType!!)
            }
        }

    /// exclude shipping price
    private val cheapestComparator =
        priceExclShipComparator
            .then(stockComparator)
            .then(priceTypeComparator)

    /// include shipping price
    private val cheapestWithShippingComparator =
        Comparator { offer1: ProductOffer, offer2: ProductOffer ->
            when {
                // When neither offer has a shipping cost, the totals cannot be compared, so this
                // falls back to price excluding shipping.
                offer1.cheapestShipping?.shippingCost == null && offer2.cheapestShipping?.shippingCost == null -> priceExclShipComparator.compare(
                    offer1,
                    offer2,
                )

                // An offer that lacks either a shipping cost or a price goes after one that has
                // both.
                offer1.cheapestShipping?.shippingCost == null || offer1.priceExclShip == null -> 1
                offer2.cheapestShipping?.shippingCost == null || offer2.priceExclShip == null -> -1
                else -> {
                    // Each total is scaled by 100 and truncated separately before subtracting.
                    // Example: 100 + 49 = 149 against 120 + 0 = 120 gives 14900 − 12000 = 2900, so
                    // the second offer comes first. Ties continue to stock, featured and then shop
                    // rating.
                    val price1 = offer1.priceExclShip!! + offer1.cheapestShipping!!.shippingCost!!
                    val price2 = offer2.priceExclShip!! + offer2.cheapestShipping!!.shippingCost!!
                    (price1 * 100).toInt() - (price2 * 100).toInt()
                }
            }
        }
            .then(stockComparator)
            .then(featuredComparator)
            .then(shopComparator)

    // exclude shipping price
    private val fastestComparator =
        featuredComparator
            .then(availabilityComparator)
            .then(stockComparator)
            .then(
                Comparator { offer1: ProductOffer, offer2: ProductOffer ->
                    shippingComparator.compare(offer1.cheapestShipping, offer2.cheapestShipping)
                },
            )
            .then(priceExclShipComparator)
            .then(shopComparator)

    // include shipping price
    private val fastestWithShippingComparator =
        featuredComparator
            .then(availabilityComparator)
            .then(stockComparator)
            .then(
                Comparator { offer1: ProductOffer, offer2: ProductOffer ->
                    when {
                        // When neither offer has a shipping cost, this step uses the whole
                        // cheapest chain (price, then stock, then price type) instead of delivery
                        // days.
                        offer1.cheapestShipping?.shippingCost == null && offer2.cheapestShipping?.shippingCost == null -> cheapestComparator.compare(
                            offer1,
                            offer2,
                        )

                        // An offer without a shipping cost ranks after one that has a cost,
                        // whatever its delivery days.
                        offer1.cheapestShipping?.shippingCost == null -> 1
                        offer2.cheapestShipping?.shippingCost == null -> -1
                        else -> shippingComparator.compare(
                            offer1.cheapestShipping,
                            offer2.cheapestShipping,
                        )
                    }
                },
            )
            .then(
                Comparator { offer1: ProductOffer, offer2: ProductOffer ->
                    when {
                        (offer1.cheapestShipping?.shippingCost == null || offer1.priceExclShip == null) &&
                            (offer2.cheapestShipping?.shippingCost == null || offer2.priceExclShip == null) -> 0
                        // As in the cheapest-with-shipping chain, an offer missing either part of
                        // its total ranks after one that has both.
                        offer1.cheapestShipping?.shippingCost == null || offer1.priceExclShip == null -> 1
                        offer2.cheapestShipping?.shippingCost == null || offer2.priceExclShip == null -> -1
                        else -> {
                            // The total is the price plus the cost of the cheapest shipping. It is
                            // compared only after delivery days tie.
                            val price1 =
                                offer1.priceExclShip!! + offer1.cheapestShipping!!.shippingCost!!
                            val price2 =
                                offer2.priceExclShip!! + offer2.cheapestShipping!!.shippingCost!!
                            (price1 * 100).toInt() - (price2 * 100).toInt()
                        }
                    }
                },
            )
            .then(shopComparator)

    /**
     * The collector is launched before loadOffers. Both flows are StateFlows, so combine also
     * emits once with their initial values.
     */
    init {
        viewModelScope.launch {
            // The destructuring is positional, following the declaration order of OfferListState's
            // properties. todaysOffer reads the current flow values through getCheapestShowAll
            // rather than these lambda parameters. It is set only when the cheapest in-stock
            // offer's shopOfferId equals offerId.
            combine(offersState, filterState) { (isLoading, error, allOffers, allAdditional, allDeliveryMethods, isDeliverySortPossible, allCarriers), filter ->
                OfferListScreenState(
                    isLoading = isLoading,
                    error = error,
                    presentedOffers = groupOffers(allOffers, filter),
                    filter = filter,
                    allAdditional = allAdditional,
                    allDeliveryMethods = allDeliveryMethods,
                    isDeliverySortPossible = isDeliverySortPossible,
                    allCarriers = allCarriers,
                    todaysOffer = getCheapestShowAll()?.mainOffer?.takeIf { it.id.shopOfferId == offerId },
                )
            }.collect { newState ->
                // sheet visibility is owned by the screen, keep it across data updates
                mutableScreenState.update {
                    // isFilterVisible and selectedPromotionOffer are set only by the screen
                    // methods, so they are copied from the current state. Any other direct edit,
                    // such as the award added by offerExpanded, is replaced here.
                    newState.copy(
                        isFilterVisible = it.isFilterVisible,
                        selectedPromotionOffer = it.selectedPromotionOffer,
                    )
                }
            }
        }
        // Starts the first load as soon as the model is created.
        loadOffers()
    }

    /**
     * Each call launches an independent load. Whichever result arrives last decides the state.
     */
    fun loadOffers() {
        viewModelScope.launch {
            // Replaces the whole state rather than copying it, so the previous offers, error and
            // filter options disappear while loading.
            offersState.update { OfferListState(isLoading = true) }
            // The repository returns a Result, and a successful but null list is treated as empty.
            // The helper functions also accept null and return empty sets or false.
            offerListRepo.loadOfferList(productId)
                .onSuccess { offers ->
                    offersState.update {
                        // All filter options are recomputed from the fresh list, and error is
                        // reset to its default null.
                        OfferListState(
                            isLoading = false,
                            allOffers = offers ?: emptyList(),
                            allAdditional = collectAdditionalFilters(offers),
                            allDeliveryMethods = collectDeliveryMethods(offers),
                            isDeliverySortPossible = hasMultipleDeliveryOffers(offers),
                            allCarriers = extractAllCarriers(offers),
                        )
                    }
                }
                .onFailure { throwable ->
                    offersState.update { OfferListState(isLoading = false, error = throwable) }
                }
        }
    }

    /**
     * Revenue is logged only for featured offers. Clickout tracking and navigation happen for
     * every offer. A suggestion is scheduled only when a featured shop's main offer is clicked
     * while feedbackRepo reports error reporting as active.
     */
    fun offerClicked(
        offer: Offer,
        productOffer: ProductOffer,
        isHistoryModal: Boolean = false,
        isAlertModal: Boolean = false,
    ) {
        if (productOffer.isFeatured) {
            // expandable is true when the clicked entry is one of the alternatives rather than the
            // group's main offer.
            logOfferClick(
                offer = productOffer,
                expandable = productOffer != offer.mainOffer,
                historyModal = isHistoryModal,
                alertModal = isAlertModal,
            )
        }
        priceListClickout(
            offer,
            productOffer,
            when {
                // cheapestFeatured and fastestFeatured regroup all offers on each access, and the
                // clicked Offer is compared to the result with ==. If both match, CHEAPEST is
                // chosen because it is checked first.
                isAlertModal && offer == cheapestFeatured -> AppTracking.AlertSheetChoice.CHEAPEST
                isAlertModal && offer == fastestFeatured -> AppTracking.AlertSheetChoice.FASTEST
                else -> null
            },
        )
        // Navigation happens after tracking, but the revenue log above runs in a coroutine and may
        // finish later.
        showOffer(productOffer)

        // Clicking an alternative offer, or a non-featured shop, never schedules a suggestion.
        if (productOffer.isFeatured && offer.mainOffer == productOffer) {
            if (feedbackRepo.isPriceErrorReportingActive()) {
                scheduleErrorReport(offer)
            }
        }
    }

    /**
     * Searches the loaded offers in their original grouping, unaffected by the current filter.
     * Each main offer is checked before its alternatives. An unknown id does nothing; a match is
     * handled as a click from the history modal.
     */
    fun offerClicked(offerId: ProductOffer.OfferId) {
        offersState.value.allOffers.firstNotNullOfOrNull { offer ->
            when {
                offer.mainOffer.id == offerId -> offer to offer.mainOffer
                else ->
                    offer.alternativeOffers.firstOrNull { it.id == offerId }?.let { offer to it }
            }
        }?.let { (offer, productOffer) -> offerClicked(offer, productOffer, isHistoryModal = true) }
    }

    /**
     * Only replaces the sort order. The choice between shipping-inclusive comparators comes from
     * isIncludeShippingPrice.
     */
    fun toggle(sortBy: Filter.SortBy) {
        filterState.update { it.copy(sortBy = sortBy) }
    }

    /**
     * Adds or removes the option from the set. Adding an option that is already present, or
     * removing one that is absent, leaves the set unchanged.
     */
    fun toggle(showOnly: Filter.ShowOnly, isSelected: Boolean) {
        filterState.update {
            it.copy(
                selectedShowOnly =
                    if (isSelected) {
                        it.selectedShowOnly + showOnly
                    } else {
                        it.selectedShowOnly - showOnly
                    },
            )
        }
    }

    /**
     * Only INTL_OFFERS is tracked: selecting it reports the SECONDARY market name, and deselecting
     * it reports PRIMARY. Tracking happens before the filter changes.
     */
    fun toggle(additional: Filter.Additional, isSelected: Boolean) {
        if (additional == Filter.Additional.INTL_OFFERS) {
            priceListChangeFilter(
                if (isSelected) Shop.MarketType.SECONDARY.trackingName() else Shop.MarketType.PRIMARY.trackingName(),
            )
        }

        filterState.update {
            it.copy(
                selectedAdditional =
                    if (isSelected) {
                        it.selectedAdditional + additional
                    } else {
                        it.selectedAdditional - additional
                    },
            )
        }
    }

    /**
     * null clears the delivery-method filter, so every method passes.
     */
    fun toggle(deliveryMethod: Shipping.DeliveryMethod?) {
        filterState.update { it.copy(deliveryMethod = deliveryMethod) }
    }

    /**
     * null clears the whole carrier selection; any other carrier toggles its membership. Example:
     * with {A} selected, toggling A gives {} and toggling B gives {A, B}.
     */
    fun toggle(carrier: Shipping.Carrier?) {
        filterState.update {
            it.copy(
                selectedCarriers =
                    when {
                        carrier == null -> emptySet()
                        it.selectedCarriers.contains(carrier) -> it.selectedCarriers - carrier
                        else -> it.selectedCarriers + carrier
                    },
            )
        }
    }

    /**
     * Tracking fires before the filter update, even when the value has not changed.
     */
    fun toggleShippingPrice(isIncludeShippingPrice: Boolean) {
        priceListChangedIncludeShipping(isIncludeShippingPrice)
        filterState.update { it.copy(isIncludeShippingPrice = isIncludeShippingPrice) }
    }

    /**
     * The comparator depends on sortBy and isIncludeShippingPrice. sortedWith is stable, so offers
     * that tie keep their input order. A null list yields an empty one.
     */
    private fun sortOffers(offers: List<ProductOffer>?, filter: Filter): List<ProductOffer> {
        return when (filter.sortBy) {
            Filter.SortBy.LOWEST_PRICE -> if (filter.isIncludeShippingPrice) offers?.sortedWith(cheapestWithShippingComparator) else offers?.sortedWith(cheapestComparator)
            Filter.SortBy.FASTEST_DELIVERY -> if (filter.isIncludeShippingPrice) offers?.sortedWith(fastestWithShippingComparator) else offers?.sortedWith(fastestComparator)
        } ?: emptyList()
    }

    /**
     * Resetting first clears any suggestion already shown before the new one is scheduled.
     */
    private fun scheduleErrorReport(offer: Offer) {
        cancelErrorReport()

        viewModelScope.launch {
            // The suggestion state changes only after half a second. A reset during that wait is
            // overwritten when the delay ends.
            delay(0.5.seconds)

            mutableErrorReportState.update {
                OfferErrorReportState(
                    referenceTimestamp = Clock.System.now(),
                    offer = offer,
                )
            }
        }
    }

    /**
     * Restores the default state: no offer, no timestamp, no error, not loading.
     */
    fun cancelErrorReport() {
        mutableErrorReportState.update { OfferErrorReportState() }
    }

    /**
     * Without a timestamp the reference is DISTANT_PAST, so the delta is huge and the state is
     * cleared. This is also what happens after reportErrorClicked.
     */
    fun checkMainOfferViewTime() {
        val delta = Clock.System.now() - (mutableErrorReportState.value.referenceTimestamp ?: Instant.DISTANT_PAST)

        // Past the bounce window, the suggestion is dropped without logging anything.
        if (delta > ClickBounceData.BOUNCE_DELTA_TIME) {
            cancelErrorReport()
        } else {
            // Within the window, a bounce is logged and the suggestion stays. The analytics event
            // needs a shop name, while the tracking call accepts nulls.
            val offer = mutableErrorReportState.value.offer
            offer?.mainOffer?.shop?.name?.let {
                Analytics.logEvent(ClickBounceData(it, productId))
            }
            priceListClickOutBounced(
                offer?.mainOffer?.externalUrl,
                offer?.mainOffer?.shop?.name,
            )
        }
    }

    /**
     * Resets every filter field to its default except isShowAllNonFeaturedOffers, then hides the
     * sheet.
     */
    fun clearFilter() {
        filterState.update { Filter(isShowAllNonFeaturedOffers = it.isShowAllNonFeaturedOffers) }
        toggleFilterSheet(false)
    }

    /**
     * Touches only the screen state, and the combine collector carries the value over.
     */
    fun toggleFilterSheet(isFilterVisible: Boolean) {
        mutableScreenState.update { it.copy(isFilterVisible = isFilterVisible) }
    }

    /**
     * Passing null closes the sheet. Analytics fires only when opening, with index passed through
     * unchanged.
     */
    fun togglePromotionSheet(selectedPromotionOffer: Offer? = null, index: Int? = null) {
        mutableScreenState.update { it.copy(selectedPromotionOffer = selectedPromotionOffer) }
        if (selectedPromotionOffer != null) {
            Analytics.logEvent(NavigationClickData.promotionProduct(ContentGroup.PRODUCT, index))
        }
    }

    fun variantClicked() {}

    /**
     * Filters to in-stock offers, sorts by lowest price and disables collapsing. Because nothing
     * is grouped, the first element, when present, is always an Offer. The current shipping flag,
     * additional filters, delivery method and carriers still apply.
     */
    val cheapest: Offer?
        get() =
            groupOffers(
                offers = offersState.value.allOffers,
                filter = filterState.value.copy(isShowAllNonFeaturedOffers = true, sortBy = Filter.SortBy.LOWEST_PRICE, selectedShowOnly = setOf(Filter.ShowOnly.IN_STOCK)),
            )
                .firstOrNull() as? Offer

    /**
     * Only featured shops pass FEATURED_SHOP, so there is no non-featured group and the first
     * element is an Offer. The current shipping flag still picks the comparator.
     */
    val cheapestFeatured: Offer?
        get() =
            groupOffers(
                offers = offersState.value.allOffers,
                filter = filterState.value.copy(sortBy = Filter.SortBy.LOWEST_PRICE, selectedShowOnly = setOf(Filter.ShowOnly.FEATURED_SHOP, Filter.ShowOnly.IN_STOCK)),
            )
                .firstOrNull() as? Offer

    /**
     * Uses the fastest chain with the same featured, in-stock restriction as cheapestFeatured.
     */
    val fastestFeatured: Offer?
        get() =
            groupOffers(
                offers = offersState.value.allOffers,
                filter = filterState.value.copy(sortBy = Filter.SortBy.FASTEST_DELIVERY, selectedShowOnly = setOf(Filter.ShowOnly.FEATURED_SHOP, Filter.ShowOnly.IN_STOCK)),
            )
                .firstOrNull() as? Offer

    /**
     * Returns the cheapest in-stock offer only when its main offer is not featured. The getter
     * regroups twice, because the result reads cheapest again instead of using cheapestOffer.
     */
    val unFeatured: Offer?
        get() {
            val cheapestOffer = this.cheapest
            return if (cheapestOffer?.mainOffer?.isFeatured == false) cheapest else null
        }

    /**
     * The Elvis operator binds tighter than >, so this reads (count ?: 0) > 1. Example: two main
     * offers with delivery days give true, one gives false, and a null list gives false.
     */
    private fun hasMultipleDeliveryOffers(offers: List<Offer>?): Boolean =
        offers?.count { offer ->
            offer.mainOffer.allShipping?.any { it.deliveryDays != null } == true
        } ?: 0 > 1

    /**
     * toSet keeps insertion order, so the returned set iterates in sorted order.
     */
    private fun collectAdditionalFilters(offers: List<Offer>?): Set<Filter.Additional> =
        offers?.asSequence()
            ?.flatMap { offer -> OfferAdditionalFilters(offer) }
            ?.distinct()
            ?.sorted()
            ?.toSet() ?: setOf()

    /**
     * Carriers are deduplicated case-insensitively, keeping the first seen, then sorted by name
     * with case-sensitive ordering. Example: "DHL" then "dhl" keeps only "DHL".
     */
    private fun extractAllCarriers(offers: List<Offer>?): Set<Shipping.Carrier> =
        offers?.asSequence()
            ?.flatMap { offer -> OfferCarriers(offer) }
            ?.distinctBy { it.name.lowercase() }
            ?.sortedBy { it.name }
            ?.toSet() ?: setOf()

    /**
     * Distinct and sorted like the additional filters, and the set keeps that order.
     */
    private fun collectDeliveryMethods(offers: List<Offer>?): Set<Shipping.DeliveryMethod> =
        offers?.asSequence()
            ?.flatMap { offer -> OfferDeliveryMethods(offer) }
            ?.distinct()
            ?.sorted()
            ?.toSet() ?: setOf()

    /**
     * Logs the screen view with a fixed page label.
     */
    fun logOfferListScreenViewed() {
        Analytics.logEvent(ScreenViewData.productPricesPage("Product Price Page Table View"))
    }

    /**
     * Flattens each Offer into its alternatives followed by its main offer, then filters and sorts
     * that flat list and regroups it by shopId. The map keeps insertion order, so each shop
     * appears where its best-ranked offer falls, and that offer becomes the main one. Example:
     * sorted [A1, B1, A2] gives Offer(A1, [A2]) then Offer(B1, []).
     */
    private fun groupOffers(offers: List<Offer>?, filter: Filter): List<OfferListDisplayable> {
        val offersList = mutableListOf<OfferListDisplayable>()

        val filteredAndSortedOffers =
            sortOffers(
                filterOffers(offers?.flatMapTo(mutableListOf()) { offer -> offer.alternativeOffers + offer.mainOffer }, filter),
                filter,
            )
        val groups = mutableMapOf<String, MutableList<ProductOffer>>()

        for (offer in filteredAndSortedOffers) {
            val key = offer.id.shopId
            val list = groups.getOrPut(key) { mutableListOf() }
            list.add(offer)
        }

        val shopOffers = groups.values.map { Offer(it.first(), it.drop(1)) }.toMutableList()
        val nonFeaturedOffers = shopOffers.filterNot { it.mainOffer.isFeatured }

        // Non-featured shops collapse into one group only when there are at least two and show-all
        // is off. The group goes where the first non-featured shop stood. Example: [F1, N1, F2,
        // N2] gives index 1, then [F1, F2], then [F1, Group(N1, N2), F2].
        if (!filter.isShowAllNonFeaturedOffers && nonFeaturedOffers.size > 1) {
            val indexOfFirstNonFeatured = shopOffers.indexOf(nonFeaturedOffers.first())

            shopOffers.removeAll(nonFeaturedOffers)
            offersList.addAll(shopOffers)

            offersList.add(indexOfFirstNonFeatured, NotFeaturedOffersGroup(nonFeaturedOffers))
        } else {
            offersList.addAll(shopOffers)
        }

        return offersList.toList()
    }

    /**
     * Expanding or collapsing the non-featured group rebuilds presentedOffers through the combine.
     */
    fun onNotFeaturedGroupClick(shouldShow: Boolean) {
        filterState.update { it.copy(isShowAllNonFeaturedOffers = shouldShow) }
    }

    /**
     * Same restriction as cheapest, but it always excludes shipping, so todaysOffer does not
     * depend on the shipping toggle.
     */
    fun getCheapestShowAll(): Offer? {
        return groupOffers(offers = offersState.value.allOffers, filter = filterState.value.copy(isShowAllNonFeaturedOffers = true, isIncludeShippingPrice = false, sortBy = Filter.SortBy.LOWEST_PRICE, selectedShowOnly = setOf(Filter.ShowOnly.IN_STOCK)))
            .firstOrNull() as? Offer
    }

    /**
     * An offer is kept unless at least one exclusion clause holds. Each && pair forms one clause,
     * because && binds tighter than ||.
     */
    private fun filterOffers(offers: List<ProductOffer>?, filter: Filter): List<ProductOffer> {
        return offers?.filter { offer ->
            when {
                // Offers without a shop are always dropped, which makes the later shop!! safe.
                // Non-primary markets, used or refurbished, demo or damaged-packaging, and
                // not-orderable offers are hidden unless their option is selected. With carriers
                // selected, an offer must share at least one of them.
                offer.shop == null ||

                    filter.selectedShowOnly.contains(Filter.ShowOnly.IN_STOCK) &&
                    offer.stock.stockStatus != Stock.StockStatus.IN_STOCK ||

                    filter.selectedShowOnly.contains(Filter.ShowOnly.FEATURED_SHOP) &&
                    !offer.isFeatured ||

                    filter.selectedShowOnly.contains(Filter.ShowOnly.AUTHORIZED_DEALER) &&
                    !offer.isAuthorizedDealer ||

                    filter.selectedAdditional.contains(Filter.Additional.INTL_OFFERS).not() &&
                    offer.shop!!.marketType != Shop.MarketType.PRIMARY ||

                    filter.selectedAdditional.contains(Filter.Additional.USED_PRODUCTS).not() &&
                    (
                        offer.condition == ProductOffer.Condition.USED ||
                            offer.condition == ProductOffer.Condition.REFURBISHED
                        ) ||

                    filter.selectedAdditional.contains(Filter.Additional.DEMO_PRODUCTS).not() &&
                    (
                        offer.condition == ProductOffer.Condition.DEMO ||
                            offer.condition == ProductOffer.Condition.DAMAGED_PACKAGING
                        ) ||

                    filter.selectedAdditional.contains(Filter.Additional.NOT_FOR_SALE_PRODUCTS).not() &&
                    offer.availability == ProductOffer.Availability.NOT_AVAILABLE_FOR_ORDER ||

                    filter.deliveryMethod != null &&
                    !offer.productDeliveryMethods().contains(filter.deliveryMethod) ||

                    filter.selectedCarriers.isNotEmpty() &&
                    filter.selectedCarriers.intersect(offer.productCarriers().toSet()).isEmpty() -> false

                else -> true
            }
        } ?: emptyList()
    }

    /**
     * The award request runs asynchronously, and a failure is ignored. The updated offer is
     * located by equality in the list as it is when the result arrives; if it is no longer there,
     * nothing changes.
     */
    fun offerExpanded(offer: Offer) {
        priceListRowExpanded(offer)

        viewModelScope.launch {
            offerListRepo.loadLatestSOTYAward(offer.mainOffer.id.shopId)
                .getOrNull()?.let { sotyAward ->

                    val index = screenState.value.presentedOffers.indexOf(offer)

                    if (index >= 0) {
                        val offers = screenState.value.presentedOffers.toMutableList()

                        offers[index] =
                            offer.copy(
                                mainOffer =
                                    offer.mainOffer.copy(
                                        shop = offer.mainOffer.shop?.copy(award = sotyAward),
                                    ),
                            )

                        mutableScreenState.update { it.copy(presentedOffers = offers.toList()) }
                    }
                }
        }
    }

    /**
     * Without a promotion the method returns before any tracking or navigation.
     */
    fun promotionOfferClicked(offer: Offer) {
        val mainOffer = offer.mainOffer
        val promotion = mainOffer.promotion ?: return

        logPromotionClick(mainOffer)
        priceListClickout(offer, offer.mainOffer, null)
        showPromotion(promotion)

        if (feedbackRepo.isPriceErrorReportingActive()) {
            scheduleErrorReport(offer)
        }
    }

    /**
     * The alert modal takes precedence over the history modal, which takes precedence over the
     * expanded row. An unparseable segmentCpC yields a null value in the purchase event. A failed
     * fetch logs an error instead and sends neither event.
     */
    fun logOfferClick(offer: ProductOffer, expandable: Boolean, historyModal: Boolean, alertModal: Boolean) {
        viewModelScope.launch {
            clickLoggerDataRepo.getOfferData(
                offer.id.shopId,
                offer.id.shopOfferId,
            ).onSuccess { clickData ->
                Analytics.logEvent(
                    ClickRevenueData.offer(
                        when {
                            alertModal -> RevenueTrackingScope.PRICE_ALERT_MODAL
                            historyModal -> RevenueTrackingScope.PRICE_HISTORY
                            expandable -> RevenueTrackingScope.PRICE_LIST_EXPANDED
                            else -> RevenueTrackingScope.PRICE_LIST
                        },
                        ContentGroup.PRODUCT,
                        clickData,
                        offer.productId,
                        offer.priceType,
                        offer.condition,
                        offer.stock.stockStatus,
                        offer.allShipping?.any { shipping -> shipping.deliveryDays != null } == true,
                        offer.dealPercentage != null,
                        offer.shop?.marketType != Shop.MarketType.PRIMARY,
                        offer.promotion?.id,
                    ),
                )

                Analytics.logEvent(PurchaseData(clickData.segmentCpC.toDoubleOrNull(), clickData.currency))
            }.onFailure { throwable ->
                Analytics.logError(
                    Exception(
                        "Failed to get offer click data (id: ${offer.id})",
                        throwable,
                    ),
                )
            }
        }
    }

    /**
     * Same flow as logOfferClick, but with a fixed PROMOTION_MODAL scope and the PROMOTIONS
     * content group.
     */
    fun logPromotionClick(offer: ProductOffer) {
        viewModelScope.launch {
            clickLoggerDataRepo.getOfferData(
                offer.id.shopId,
                offer.id.shopOfferId,
            ).onSuccess { clickData ->

                Analytics.logEvent(
                    ClickRevenueData.offer(
                        RevenueTrackingScope.PROMOTION_MODAL,
                        ContentGroup.PROMOTIONS,
                        clickData,
                        offer.productId,
                        offer.priceType,
                        offer.condition,
                        offer.stock.stockStatus,
                        offer.allShipping?.any { shipping -> shipping.deliveryDays != null } == true,
                        offer.dealPercentage != null,
                        offer.shop?.marketType != Shop.MarketType.PRIMARY,
                        offer.promotion?.id,
                    ),
                )
                Analytics.logEvent(PurchaseData(clickData.segmentCpC.toDoubleOrNull(), clickData.currency))
            }.onFailure { throwable ->
                Analytics.logError(
                    Exception(
                        "Failed to get offer click data (id: ${offer.id})",
                        throwable,
                    ),
                )
            }
        }
    }

    /**
     * productOffer is set only by reportErrorClicked. isSuggestion is computed once at
     * construction, and copy recomputes it from the copied timestamp.
     */
    data class OfferErrorReportState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val referenceTimestamp: Instant? = null,
        val offer: Offer? = null,
        val productOffer: ProductOffer? = null,
    ) {
        val isSuggestion: Boolean = referenceTimestamp != null
    }

    /**
     * No timestamp is set, so this report is not a suggestion, and a later checkMainOfferViewTime
     * clears it.
     */
    fun reportErrorClicked(offer: Offer, productOffer: ProductOffer) {
        mutableErrorReportState.update { OfferErrorReportState(offer = offer, productOffer = productOffer) }
    }

    /**
     * Success resets the whole state. Failure keeps the offer and sets error while clearing the
     * loading flag. Tracking fires before the request completes.
     */
    fun sendErrorReport(offerError: OfferError) {
        mutableErrorReportState.update { it.copy(isLoading = true) }
        priceListErrorReported(offerError)

        viewModelScope.launch {
            feedbackRepo.reportError(offerError)
                .onSuccess { cancelErrorReport() }
                .onFailure { throwable ->
                    mutableErrorReportState.update {
                        it.copy(isLoading = false, error = throwable)
                    }
                }
        }
    }

    /**
     * idx is passed unchanged into the navigation analytics event before the shop page opens.
     */
    fun shopAboutClicked(shop: Shop, idx: Int) {
        Analytics.logEvent(NavigationClickData.shop(ContentGroup.PRODUCT, idx))
        priceListStoreInfoSelected()
        showShopAbout(shop)
    }

    /**
     * Tracks first, then opens the reviews.
     */
    fun shopReviewsClicked(shop: Shop) {
        priceListStoreReviewsSelected()
        showShopReviews(shop)
    }

    /**
     * Raw load result plus the option sets derived from it. It is destructured by position in
     * init.
     */
    data class OfferListState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val allOffers: List<Offer> = emptyList(),
        val allAdditional: Set<Filter.Additional> = emptySet(),
        val allDeliveryMethods: Set<Shipping.DeliveryMethod> = emptySet(),
        val isDeliverySortPossible: Boolean = false,
        val allCarriers: Set<Shipping.Carrier> = emptySet(),
    )

    /**
     * isFilterVisible and selectedPromotionOffer are owned by the screen methods. Every other
     * field is rebuilt on each combine emission.
     */
    data class OfferListScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val presentedOffers: List<OfferListDisplayable> = emptyList(),
        val isFilterVisible: Boolean = false,
        val filter: Filter = Filter(),
        val allAdditional: Set<Filter.Additional> = emptySet(),
        val allDeliveryMethods: Set<Shipping.DeliveryMethod> = emptySet(),
        val isDeliverySortPossible: Boolean = false,
        val allCarriers: Set<Shipping.Carrier> = emptySet(),
        val selectedPromotionOffer: Offer? = null,
        val todaysOffer: ProductOffer? = null,
    ) {
        /**
         * Selecting an offer without a promotion keeps the sheet hidden, even though
         * togglePromotionSheet still logs the click.
         */
        val isPromotionSheetVisible: Boolean
            get() = selectedPromotionOffer?.mainOffer?.promotion != null
    }
}
