/*
 * Turns promotion clicks and bounced clicks into tracking events. A clickout is credited to
 * Tracking.currentScreen, which the promotions activity sets in onStart. A bounce becomes a named
 * event that carries the URL and the store.
 */
package se.weltania.pricespy.promotions

import se.weltania.pricespy.core.promotions.AppTracking
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.tracking.ClickOut
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

class PromotionsTracking(
) : AppTracking {

    override fun promotionClickout(promotion: Promotion) {
        ClickOut.track(Tracking.currentScreen, promotion)
    }

    override fun promotionClickoutBounced(clickOutUrl: String?, storeName: String?) {
        // Both arguments may be null and are passed on unchanged. The store name goes in the
        // event's value field.
        Tracking.trackEvent(
            TrackerEvent(
            "Product Price Click Bounce",
            clickOutUrl,
            value = storeName
        )
        )
    }
}
