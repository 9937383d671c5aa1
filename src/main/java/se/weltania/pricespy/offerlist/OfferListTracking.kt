/*
 * Implements AppTracking for the offer list by turning each user action into a TrackerEvent sent
 * through Tracking.trackEvent. Click-outs go to ClickOut instead. Error reports are sent twice:
 * once as a tracker event and once through Analytics. The class holds no state, so its methods can
 * be called in any order.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ErrorFeedbackData
import se.weltania.pricespy.core.offers.AppTracking
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.OfferError
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.tracking.ClickOut
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.TrackerScreen
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.tracking.Tracking.trackEvent

class OfferListTracking : AppTracking {
    override fun priceListClickout(
        offer: Offer,
        productOffer: ProductOffer,
        alertSheetChoice: AppTracking.AlertSheetChoice?,
    ) {
        // The third argument is true when the clicked productOffer is one of the offer's
        // alternative offers. The last argument is null when no alert sheet choice was made.
        ClickOut.track(
            Tracking.getCurrentScreen(),
            productOffer,
            offer.alternativeOffers.contains(productOffer),
            alertSheetChoice?.rawValue
        )
    }

    override fun priceListStoreReviewsSelected() {
        trackEvent(TrackerEvent("Price List Store Reviews Selected"))
    }

    override fun priceListStoreInfoSelected() {
        trackEvent(TrackerEvent("Price List Store Info Selected"))
    }

    override fun priceListClickOutBounced(clickOutUrl: String?, storeName: String?) {
        trackEvent(TrackerEvent("Product Price Click Bounce", clickOutUrl, screen = TrackerScreen(storeName)))
    }

    override fun priceListChangedIncludeShipping(value: Boolean) {
        // The include-shipping toggle is reported under the sort-order event name with one of two
        // labels. For example, true becomes "price_includes_shipping".
        val trackingValue = if (value)
            "price_includes_shipping"
        else
            "price_excludes_shipping"
        trackEvent(TrackerEvent("Price List Sort Order Changed", trackingValue))
    }

    override fun priceListRowExpanded(offer: Offer) {
        trackEvent(
            TrackerEvent(
                "Price List Price Row Expanded",
                offer.mainOffer.productId,
                offer.mainOffer.productName
            )
        )
    }

    override fun priceListChangeFilter(key: String?, enabled: Boolean) {
        // A null key sends no event. The enabled flag is not part of the event.
        if (key != null) trackEvent(TrackerEvent("Price List Filter Changed", key))
    }

    override fun priceListErrorReported(offerError: OfferError) {
        // This when is an expression with no else branch, so it must cover every OfferError
        // subtype. A new subtype needs its own label here.
        val eventName = when (offerError) {
            is OfferError.WrongPrice -> "price"
            is OfferError.WrongProduct -> "wrong_product"
            is OfferError.WrongStock -> "stock"
        }

        // The screen is set to the current screen before the event is sent.
        TrackerEvent("Price Error Reporting", eventName).apply {
            screen = Tracking.getCurrentScreen()
        }.also { trackEvent(it) }

        Analytics.logEvent(ErrorFeedbackData(offerError))
    }
}
