/*
 * Records analytics click-outs for offers, stores, raw offers, promotions and bare URLs. Each
 * track overload adds the clicked object and a string property map to a TrackerScreen. The offer,
 * store and URL overloads then send that screen to Tracking.trackEvent under the "Click Out"
 * category. The screen defaults to a fresh TrackerScreen, so a caller that wants product details
 * in the event must pass the screen that already holds the Product.
 */
package se.weltania.pricespy.tracking

import java.util.HashMap

import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.raw.Raw
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.promotions.model.Promotion

object ClickOut {

    @JvmStatic
    fun track(screen: TrackerScreen = TrackerScreen(), offer: ProductOffer, isAlternative : Boolean, alertSheetChoice: String?) {
        // Get product from current screen, then add offer
        val product = screen.getData(Product::class.java)

        screen.addData(offer)
        screen.addData(ClickOut.productClickOutProperties(product, offer, isAlternative, alertSheetChoice))

        Tracking.trackEvent(TrackerEvent(category = "Click Out", screen = screen))
    }

    @JvmStatic
    fun track(screen: TrackerScreen = TrackerScreen(), store: Store) {
        screen.addData(store)
        screen.addData(ClickOut.storeClickOutProperties(store))
        Tracking.trackEvent(TrackerEvent(category = "Click Out", screen = screen))
    }

    @JvmStatic
    fun track(screen: TrackerScreen = TrackerScreen(), rawOffer: Raw) {
        screen.addData(rawOffer)
        screen.addData(ClickOut.rawOfferClickOutProperties(rawOffer))
    }

    @JvmStatic
    fun track(screen: TrackerScreen = TrackerScreen(), promotion: Promotion) {
        screen.addData(promotion)
        screen.addData(ClickOut.promotionClickOutProperties(promotion))
    }

    /**
     * A click-out from a legacy price row, known only by its link. An alternative (variant) row
     * is typed "Price Variant".
     */
    @JvmStatic
    fun track(screen: TrackerScreen = TrackerScreen(), clickOutUrl: String?, isAlternative: Boolean = false) {
        // Writes the same type, URL and IsAlternative keys as productClickOutProperties, so legacy
        // and product click-outs can be compared on them.
        screen.addData(hashMapOf(
            "type" to if (isAlternative) "Price Variant" else "Price",
            "URL" to clickOutUrl.orEmpty(),
            "IsAlternative" to isAlternative.toString(),
        ))
        Tracking.trackEvent(TrackerEvent(category = "Click Out", screen = screen))
    }

    // Private methods

    private fun productClickOutProperties(product: Product?, offer: ProductOffer, isAlternative: Boolean, alertChoice: String?): HashMap<String, String> {
        val properties = HashMap<String, String>()

        // Example: an international, alternative, used offer gives "Price International Variant
        // Junk". A primary-market offer that is neither used nor demo, and not an alternative,
        // gives "Price Normal".
        properties["type"] = "Price" +
                (if (offer.isInternational) " International" else "") +
                (if (isAlternative) " Variant" else "") +
                (if (offer.isJunkType) " Junk" else " Normal")

        offer.shop?.let {
            properties["StoreID"] = it.id
            properties["StoreName"] = it.name
        }

        properties["ProductID"] = product?.id.toString()

        product?.category?.let {
            properties["CategoryID"] = it.id
        }

        // Joins both parts of the offer id, so shop id 12 and shop offer id 345 give "12-345".
        properties["offerId"] = "${offer.id.shopId}-${offer.id.shopOfferId}"

        product?.webUri?.let {
            properties["URL"] = it
        }

        properties["IsAlternative"] = isAlternative.toString()

        if (offer.promotion != null) {
            // The key is only present for promotion offers, with the value "true"; it is never
            // written as "false".
            properties["part_of_promotion"] = true.toString()
        }

        properties["featured"] = if (offer.isFeatured) "Featured" else "Non Featured"

        if (alertChoice != null) {
            properties["alertSheet"] = alertChoice
        }

        return properties
    }

    private fun promotionClickOutProperties(promotion: Promotion): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("promotionId", promotion.id)
            put("promotionTitle", promotion.title)
            // A promotion without a URL still gets the key, with an empty value.
            put("promotionUrl", promotion.promotionUrl ?: "")
            put("type", "promotion")
        }
    }

    private fun rawOfferClickOutProperties(rawOffer: Raw) : HashMap<String, String>{
        return HashMap<String, String>().apply {
            put("type", "Price Raw")
            val store = rawOffer.store
            // A raw offer without a store is reported as Non Featured.
            put("featured", if (store!=null && store.featured ) "Featured" else "Non Featured")
        }
    }

    private fun storeClickOutProperties(store: Store) : HashMap<String, String>{
        return HashMap<String, String>().apply {
            put("featured", if (store.featured) "Featured" else "Non Featured")
            put("type", "Store")
        }
    }

}
