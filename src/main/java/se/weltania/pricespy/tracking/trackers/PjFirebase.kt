package se.weltania.pricespy.tracking.trackers

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.BaseTracker
import se.weltania.pricespy.tracking.TrackerEvent
import java.util.Locale

/**
 * Sends the app's events to Firebase Analytics: pageviews as screen views, product pages as item
 * views, and every other event under its category, with action, label and value as parameters.
 */
class PjFirebase : BaseTracker() {

    private var analytics: FirebaseAnalytics? = null

    override val privacyCategory: Int
        get() = 0

    override val purpose: PrivacyManager.Purpose = PrivacyManager.Purpose.ANALYTICS

    override fun init(activityContext: Context, trackingId: String) {
        super.init(activityContext, trackingId)
        // Throws when Firebase is not set up in this app; the tracker then stays uninitialized.
        analytics = FirebaseAnalytics.getInstance(appContext ?: return)
        startTrackingScreen()
        isInitialized = true
    }

    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, isNonInteractiveEvent: Boolean) {
        val name = eventName(category ?: return)
        analytics?.logEvent(name, Bundle().apply {
            action?.let { putString("action", it) }
            label?.let { putString("label", it) }
            value?.let { putString("value", it) }
        })
    }

    override fun trackEvent(event: TrackerEvent) {
        if (event.isCategory("Pageview")) {
            analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screen.name)
            })
        } else {
            super.trackEvent(event)
        }
    }

    override fun trackObject(item: ItemBase?) {
        if (item !is Product) return
        analytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
            putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
            item.category?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it.name) }
        })
    }

    override fun unset() {
        super.unset()
        analytics = null
    }

    /**
     * Firebase takes names of letters, digits and underscores, at most 40 long, starting with a
     * letter: "Click Out" becomes "click_out".
     */
    private fun eventName(category: String): String =
        category.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "_").trim('_')
            .ifEmpty { "event" }.let { if (it[0].isLetter()) it else "e_$it" }.take(40)
}
