package se.weltania.pricespy.settings

import android.app.Application
import android.content.Context
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.model.SiteTracker
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.tracking.trackers.PjSPT
import se.weltania.pricespy.user.LocaleInfo

/**
 * On the Norway site: consents given in the consent platform set Firebase's analytics consent from the site's
 * permission. A class of its own: Firebase Analytics keeps the first app it is given for the whole process.
 */
@RunWith(RobolectricTestRunner::class)
class NorwayConsentTest {
    private lateinit var app: Application
    private lateinit var siteTrackers: List<SiteTracker<*>>

    @Before fun setUp() {
        app = TestBackend.setUp("no")
        shadowOf(Looper.getMainLooper()).idle()
        siteTrackers = ArrayList(LocaleInfo.getSite().trackers)
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().addTracker(PjSPT::class.java, "weltania-no")
        Tracking.initTrackers(app)
    }

    @After fun tearDown() {
        Tracking.unsetAllTrackers()
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().trackers.addAll(siteTrackers)
    }

    @Test fun theAnalyticsConsentFollowsTheSitesPermission() {
        // the permission is asked for the Pulse environment
        awaitMain { Tracking.getPulseTrackerEnvironmentId() != null }

        chooseInTheConsentPlatform { platform -> platform.withText("Reject all").performClick() }

        // the site permits analytics for the signed-out user, so Firebase's analytics storage is granted
        // (stored as "G1", then the ad and the analytics storage)
        val measurement = app.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE)
        awaitMain { measurement.getString("consent_settings", null) == "G1-1" }
        assertEquals(false, PrivacyManager.currentConsents[PrivacyManager.Vendor.OBLERA]?.get(PrivacyManager.Purpose.ANALYTICS))
    }
}
