/*
 * Checks that a tracked event reaches the Google Analytics tracker only while the user's
 * product-improvement consent allows it. setUp fixes the site's trackers to that tracker, with a
 * test id, and the user-category tracker, then clears the Robolectric log, since hits are read
 * back from log messages tagged "GAv4". Each test writes the consent preference and reloads the
 * app settings before the trackers act, and tearDown unsets all trackers so that none carry into
 * the next test.
 */
package se.weltania.pricespy.tracking

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import se.weltania.pricespy.R
import se.weltania.pricespy.tracking.trackers.PjGoogleAnalytics
import se.weltania.pricespy.tracking.trackers.PjUserCategoryTracker
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo

/** An event the app tracks reaches the enabled trackers, with the user's privacy choices applied. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        LocaleInfo.setApiLocale(context, "se", true)
        LocaleInfo.init(context)
        // Clearing first leaves only the two trackers added here on the site.
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().addTracker(PjGoogleAnalytics::class.java, "UA-TEST-1")
        LocaleInfo.getSite().addTracker(PjUserCategoryTracker::class.java, "")
        ShadowLog.clear()
    }

    @After
    fun tearDown() = Tracking.unsetAllTrackers()

    private fun setProductImprovementConsent(allowed: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.pref_privacy_setting__product_improvement), allowed).commit()
        UserInfo.getAppSettings(context).loadFromPreferences(context)
    }

    private fun analyticsHits() = ShadowLog.getLogsForTag("GAv4").map { it.msg }

    @Test
    fun trackedEventReachesTheTrackersTheUserAllows() {
        setProductImprovementConsent(true)
        Tracking.initTrackers(context)
        Tracking.trackEvent("Search", "Focus", "phones")

        val hit = analyticsHits().single()
        // Category, action and label are expected as the ec, ea and el parameters of the logged
        // hit, and the tracker's id as tid.
        assertTrue(hit, hit.contains("&ec=Search") && hit.contains("&ea=Focus") && hit.contains("&el=phones"))
        assertTrue(hit, hit.contains("&tid=UA-TEST-1"))
    }

    @Test
    fun withdrawnConsentRemovesTheTrackerFromLaterEvents() {
        setProductImprovementConsent(true)
        Tracking.initTrackers(context)
        // Consent is withdrawn after the trackers are set up, so it is
        // unsetTrackersNotMatchingPrivacySettings that has to drop the tracker; the event then
        // leaves no hit.
        setProductImprovementConsent(false)
        Tracking.unsetTrackersNotMatchingPrivacySettings()
        Tracking.trackEvent("Search", "Focus", "phones")

        assertEquals(emptyList<String>(), analyticsHits())
    }
}
