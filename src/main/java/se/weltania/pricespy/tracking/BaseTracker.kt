/*
 * Common base for the app's analytics trackers. It keeps the tracking id and a weak reference to
 * the application context, both set by init, and decides whether a subclass may track at all. Two
 * gates exist. isEnabledInApiSettings looks up the concrete class name in the API settings.
 * isPrivacyCategoryActive prefers consent stored for the OBLERA vendor and otherwise falls back to
 * per-class defaults or the older numeric privacy setting. Subclasses supply purpose,
 * privacyCategory and the string-based trackEvent; the TrackerEvent overload only unpacks an event
 * into it.
 */
package se.weltania.pricespy.tracking

import android.content.Context

import java.lang.ref.WeakReference

import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.trackers.PjAppsFlyer
import se.weltania.pricespy.tracking.trackers.PjFirebase
import se.weltania.pricespy.tracking.trackers.PjRateMeTracker
import se.weltania.pricespy.tracking.trackers.PjSPT
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo

import timber.log.Timber

abstract class BaseTracker {

    @Deprecated("Only for non nordic market, use [BaseTracker.purpose] instead.")
    abstract val privacyCategory: Int

    var trackingId: String? = null
        private set

    /**
     * Weak, so the tracker never keeps the context alive; appContext returns null before init or
     * after the context is collected.
     */
    private var ctxWeak: WeakReference<Context>? = null

    abstract val purpose: PrivacyManager.Purpose?

    var isInitialized = false

    // return the current application context or null if none exist

    val appContext: Context?
        get() {
            var appContext: Context? = null
            try {
                appContext = ctxWeak?.get()
            } catch (_: Exception) {
            }

            return appContext
        }

    // return the current Application title or se.weltania.pricespy if none exist

    val appName: String
        get() {
            val app: String
            try {
                // The !! turns a missing app name into an exception, so the catch below returns
                // the package-name default.
                app = LocaleInfo.getSite().appName!!
            } catch (ex: Exception) {
                return "se.weltania.pricespy"
            }

            return app
        }

    open fun init(activityContext: Context,
                  trackingId: String) {
        this.trackingId = trackingId
        try {
            // Keeps the application context rather than the activity passed in, so no activity is
            // held. Any exception leaves ctxWeak as it was.
            this.ctxWeak = WeakReference(activityContext.applicationContext)
        } catch (_: Exception) {
        }

    }

    abstract fun trackEvent(category: String?,
                            action: String?,
                            label: String?,
                            value: String?,
                            isNonInteractiveEvent: Boolean)

    open fun trackObject(item: ItemBase?) {}

    open fun trackEvent(event: TrackerEvent) {
        trackEvent(
                event.category,
                event.action,
                event.label,
                event.value,
                event.isNonInteractive)
    }


    val isEnabledInApiSettings: Boolean
        get() {
            // The key is the runtime subclass's simple name, such as PjFirebase, so renaming a
            // tracker class changes which API setting applies to it.
            val isEnabled = ApiSettings.isTrackerEnabled(this.javaClass.simpleName)
            if (!isEnabled) {
                Timber.tag("Tracking").e("Tracking to ${this.javaClass.simpleName} disabled in API")
            }
            return isEnabled
        }

    // Check if this tracker class is enabled in the Privacy Settings

    val isPrivacyCategoryActive: Boolean
        @Suppress("DEPRECATION")
        get() {

            val currentPurpose = this.purpose
            val currentConsent = PrivacyManager.currentConsents[PrivacyManager.Vendor.OBLERA]
            // If we have consents, use them and ignore the deprecated settings above
            if (currentConsent != null && currentPurpose != null) {
                // A purpose missing from the vendor's consent map counts as not consented.
                return currentConsent[currentPurpose] ?: false
            } else {
                // With no consent data or no purpose: PjFirebase and PjAppsFlyer default to
                // allowed, and PjSPT follows the CMP experiment flag. PjRateMeTracker and every
                // other class use the numeric privacy setting.
                return when (javaClass) {
                    // Default allow std trackers if we have no cmp consents
                    PjFirebase::class.java -> true
                    PjRateMeTracker::class.java -> isPrivacyCategoryActive(privacyCategory)
                    PjSPT::class.java -> ExperimentManager.isCmpEnabled
                    PjAppsFlyer::class.java -> true
                    else -> {
                        isPrivacyCategoryActive(privacyCategory)
                    }
                }
            }
        }

    open fun unset() {
        // Only clears the flag; trackingId and the context reference stay set.
        isInitialized = false
    }

    fun startTrackingScreen() {
        if (!isPrivacyCategoryActive) return

        Timber.tag("Tracking").d("startScreenTracking " + this.javaClass.simpleName)
    }

    @Deprecated("Only for non nordic market.")
    fun isPrivacyCategoryActive(privacyCategory: Int): Boolean {
        try {

            // Category 0 is always allowed, and any exception while reading the settings also
            // counts as allowed.
            return if (privacyCategory == 0) true else UserInfo.getAppSettings(appContext).getPrivacySetting(privacyCategory)

        } catch (e: Exception) {
            return true
        }

    }
}
