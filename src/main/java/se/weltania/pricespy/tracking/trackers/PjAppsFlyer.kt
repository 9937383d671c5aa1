package se.weltania.pricespy.tracking.trackers

import android.content.Context
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.BaseTracker

/**
 * The AppsFlyer attribution tracker. The AppsFlyer SDK is not part of this app's build, so the
 * tracker takes part in the tracker list and its consent handling but sends nothing.
 */
class PjAppsFlyer : BaseTracker() {

    override val privacyCategory: Int
        get() = 0

    override val purpose: PrivacyManager.Purpose = PrivacyManager.Purpose.MARKETING

    override fun init(activityContext: Context, trackingId: String) {
        super.init(activityContext, trackingId)
        isInitialized = true
    }

    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, isNonInteractiveEvent: Boolean) {
    }
}
