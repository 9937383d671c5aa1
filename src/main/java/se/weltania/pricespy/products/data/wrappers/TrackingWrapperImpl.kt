/*
 * Turns user actions on price lists, shop pages and product screens into analytics calls. Most
 * methods build one TrackerEvent with a fixed event name and optional labels and send it through
 * Tracking.trackEvent. Click-outs go instead to ClickOut.track with the screen that Tracking
 * reports as current. New products go to Tracking.trackObjectSpecific. The class keeps no state,
 * so calls are independent of each other.
 */
package se.weltania.pricespy.products.data.wrappers

import android.content.Context
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.tracking.ClickOut
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

class TrackingWrapperImpl: TrackingWrapper {

    /**
     * The variant id is sent as text next to the variant name, so variant 5 named "Black" gives
     * "5" and "Black".
     */
    override fun priceListVariantSelected(context: Context, variant: Variant) = Tracking.trackEvent(
        TrackerEvent(
            "Price List Variant Selected",
            variant.id.toString(), variant.name
        )
    )

    override fun priceListStoreReviewsSelected(context: Context) = Tracking.trackEvent(
        TrackerEvent(
            "Price List Store Reviews Selected"
        )
    )

    override fun priceListStoreInfoSelected(context: Context) = Tracking.trackEvent(
        TrackerEvent(
            "Price List Store Info Selected",
        )
    )

    /**
     * A null product still sends the event, with null id and name values.
     */
    override fun priceListRowExpanded(context: Context, product: Product?) = Tracking.trackEvent(
        TrackerEvent("Price List Price Row Expanded",
            product?.id?.toString(),
            product?.name)
    )

    /**
     * The screen is read from Tracking at the time of the call rather than passed in by the
     * caller.
     */
    override fun priceListClickOut(context: Context, clickOutUrl: String?, isAlternative: Boolean) = ClickOut.track(
        Tracking.getCurrentScreen(),
            clickOutUrl,
            isAlternative
    )

    override fun priceListClickOutBounced(context: Context, clickOutUrl: String?, storeName: String?) = Tracking.trackEvent(
        TrackerEvent(
            "Product Price Click Bounce",
            clickOutUrl,
            null,
            storeName
        )
    )

    /**
     * The label is "price_includes_shipping" when value is true and "price_excludes_shipping"
     * otherwise.
     */
    override fun priceListChangedIncludeShipping(context: Context, value: Boolean) = Tracking.trackEvent(
        TrackerEvent(
            "Price List Sort Order Changed",
            if (value) "price_includes_shipping" else "price_excludes_shipping"
        )
    )

    override fun priceListChangeFilter(context: Context, key: String?, enabled: Boolean) {
        // Nothing is sent for a null key; a non-null key becomes the event label.
        key?.let {
            Tracking.trackEvent(TrackerEvent("Price List Filter Changed", it))
        }
    }

    override fun shopPageViewed(context: Context) = Tracking.trackEvent(
        TrackerEvent("Shop Page Viewed")
    )

    override fun shopPageAboutViewed(context: Context) = Tracking.trackEvent(
        TrackerEvent("Shop Page About Viewed")
    )

    override fun shopPageSOTYLinkClicked(context: Context) = Tracking.trackEvent(
        TrackerEvent("Shop Page SOTY Award Link Clicked")
    )

    override fun shopPageLowestPricesViewed(context: Context) = Tracking.trackEvent(
        TrackerEvent("Shop Page Lowest Prices Viewed")
    )

    override fun shopPagePhysicalShopsViewed(context: Context) = Tracking.trackEvent(
        TrackerEvent("Shop Page Physical Shops Viewed")
    )

    override fun shopPageReviewsViewed(context: Context) = Tracking.trackEvent(
        TrackerEvent("Shop Page Reviews Viewed")
    )

    override fun shopPageAllaBolagLinkClicked(context: Context, externalUri: String?) = Tracking.trackEvent(
        TrackerEvent("Shop Page Alla Bolag Link Clicked", externalUri)
    )

    /**
     * Passes the tracker class, context and possibly null product through in the order
     * trackObjectSpecific takes them.
     */
    override fun newProduct(
        context: Context,
        trackerClass: Class<*>,
        newProduct: Product?
    ) = Tracking.trackObjectSpecific(trackerClass, context, newProduct)

    /**
     * Sends two events per alert: a generic user/alert/create event, then a PriceAlert-Product
     * event.
     */
    override fun productAlertCreate(context: Context, product: Product) {
        Tracking.trackEvent(
            TrackerEvent("user", "alert", "create")
        )

        // The category id falls back to "0" when the product has no category or no category id, so
        // category 12 and product 345 give "12" and "345".
        Tracking.trackEvent(
            "PriceAlert-Product",
            product.category?.id?.toString() ?: "0",
            product.id.toString()
        )
    }

    override fun productListItemAdded(context: Context, semanticId: String?) = Tracking.trackEvent(
        TrackerEvent(
            "Products",
            "add_item",
            semanticId
        )
    )

    /**
     * Uses the trackEvent overload that takes a non-interaction flag, passing nonInteractive
     * through unchanged.
     */
    override fun productsViewSelected(label: String?, nonInteractive: Boolean) {
        Tracking.trackEvent(
            "Products",
            "view",
            label,
            null,
            nonInteractive
        )
    }
}
