/*
 * Sends app analytics to Google Analytics as event hits and screen-view hits, each carrying the
 * same four custom dimensions: login state, the experiment string, the latest push id, and login
 * state again. init must run first, because it creates the Tracker. Until then, and after unset,
 * every trackEvent call returns without doing anything. The TrackerEvent overload picks a path by
 * category. Page views become screen views, click-outs and all other events are forwarded to the
 * string-based overload, and that overload builds the event hit.
 */
package se.weltania.pricespy.tracking.trackers

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Logger
import com.google.android.gms.analytics.Tracker
import se.weltania.pricespy.Config
import se.weltania.pricespy.R
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.BaseTracker
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.user.UserInfo

/**
 * The basic existing Google analytics implementation.. Nothing fancy!
 */
class PjGoogleAnalytics : BaseTracker() {
    companion object {
        private val tag = "Tracking|GA"
    }

    var tracker: Tracker? = null

    /**
     * Falls back to "none" when the preference is missing. A null from getString makes the !!
     * throw, and the catch then returns "none".
     */
    private val latestPushId: String
        get() {
            try {
                return Preferences.getString(appContext, "latest_push_id", "none")!!
            } catch (e: Exception) {
            }
            return "none"
        }

    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, nonInteractive: Boolean) {
        if (tracker == null) return
        logV(tag, "trackEvent $category / $action / $label / $value")
        val eventBuilder = HitBuilders.EventBuilder()
        eventBuilder.setCustomDimension(1,
            if (AuthManager.isLoggedIn) "Registered User" else "Not logged in")
        eventBuilder.setCustomDimension(2, ExperimentManager.getCustomDimensionsString())
        eventBuilder.setCustomDimension(3, latestPushId)
        eventBuilder.setCustomDimension(4,
            if (AuthManager.isLoggedIn) "PJ" else "Not Logged In")
        // Null parts are left unset, but the hit is only sent when category is non-null. An event
        // with just an action and label is built and then dropped.
        if (category != null) eventBuilder.setCategory(category)
        if (action != null) eventBuilder.setAction(action)
        if (label != null) eventBuilder.setLabel(label)
        // The value must parse as a Long. For example, "1" becomes 1, while "abc" is ignored and
        // the event is still sent without a value.
        if (value != null) try {
            eventBuilder.setValue(java.lang.Long.parseLong(value))
        } catch (nfe: NumberFormatException) {
        }

        eventBuilder.setNonInteraction(nonInteractive)
        if (category != null) {
            tracker!!.send(eventBuilder.build())
        }
    }

    override fun trackEvent(event: TrackerEvent) {
        if (tracker == null) return
        if (event.isCategory("Pageview")) {
            tracker!!.setScreenName(event.screen.name)
            val builder = HitBuilders.ScreenViewBuilder()
            logV(tag, "Track screen: ${event.screen.name}")
            builder.setCustomDimension(1,
                if (AuthManager.isLoggedIn) "Registered User" else "Not logged in")
            builder.setCustomDimension(2, ExperimentManager.getCustomDimensionsString())
            builder.setCustomDimension(3, latestPushId)
            builder.setCustomDimension(4,
                if (AuthManager.isLoggedIn) "PJ" else "Not Logged In")
            tracker!!.send(builder.build())
        } else if (event.isCategory("Click Out")) {
            // The screen name is set on the tracker itself, so it also applies to the event hit
            // sent below and to later hits.
            tracker!!.setScreenName(event.screen.name) // Sets the instance-based screen properties
            logV(tag, "Track ClickOut: ${event.screen.name}")

            // The click-out's own action and value are not used. The map's "type" and "featured"
            // entries become action and label, and the value is fixed at "1". When the screen has
            // no map, nothing is sent.
            val data: HashMap<*, *>? = event.screen.getData(HashMap::class.java)
            data?.let {
                // Send click
                trackEvent(
                    event.category,
                    it["type"] as String?,
                    it["featured"] as String?,
                    "1",
                    false
                )
            }
        } else {
            trackEvent(
                event.category,
                event.action,
                event.label,
                event.value,
                event.isNonInteractive
            )
        }
    }

    override val purpose: PrivacyManager.Purpose = PrivacyManager.Purpose.ANALYTICS

    override val privacyCategory: Int
        get() = R.string.pref_privacy_setting__product_improvement

    override fun init(activityContext: Context, trackingId: String) {
        super.init(activityContext, trackingId)

        // super.init still runs on repeat calls, but an existing tracker is kept rather than
        // replaced. Without an appContext, no tracker is made and isInitialized stays unchanged.
        if (tracker != null) return
        if (appContext == null) return
        logV(tag, "Setting tracker to $trackingId")
        if (Config.isDeveloperMode()) {
            val ga = GoogleAnalytics.getInstance(appContext!!)
            ga.logger.logLevel = Logger.LogLevel.VERBOSE
        }
        // getInstance returns the shared GoogleAnalytics object, so the verbose log level set
        // above applies to it too.
        val ga = GoogleAnalytics.getInstance(appContext!!)

        // setup tracker
        tracker = ga.newTracker(trackingId)
        // IP anonymisation is always requested, while advertising-id collection depends on the
        // user's personalisation setting. Any exception here is swallowed, and the tracker is
        // still kept.
        try {
            tracker!!.setAnonymizeIp(true)
            if (UserInfo.getAppSettings(appContext).getPrivacySetting(R.string.pref_privacy_setting__personalisation)) {
                tracker!!.enableAdvertisingIdCollection(true)
            }
        } catch (e: Exception) {
        }

        startTrackingScreen()

        isInitialized = true
    }

    override fun unset() {
        super.unset()
        if (tracker == null) return
        // Clearing the tracker lets a later init build a new one.
        tracker = null
    }
}
