package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.OfferError
import se.weltania.pricespy.core.offers.model.ProductOffer

/**
 * Tracking calls that OfferListViewModel forwards through Kotlin interface delegation.
 */
interface AppTracking {
    fun priceListClickout(offer: Offer, productOffer: ProductOffer, alertSheetChoice: AlertSheetChoice?)
    fun priceListStoreReviewsSelected()
    fun priceListStoreInfoSelected()
    fun priceListClickOutBounced(clickOutUrl: String?, storeName: String?)
    fun priceListChangedIncludeShipping(value: Boolean)
    fun priceListRowExpanded(offer: Offer)
    fun priceListChangeFilter(key: String?, enabled: Boolean = true)
    fun priceListErrorReported(offerError: OfferError)

    /** The offer the user picked on the price alert sheet. */
    enum class AlertSheetChoice(val rawValue: String) {
        CHEAPEST("cheapest"),
        FASTEST("fastest"),
    }
}
