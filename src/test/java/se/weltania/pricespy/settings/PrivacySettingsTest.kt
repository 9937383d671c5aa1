package se.weltania.pricespy.settings

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import se.weltania.pricespy.R
import se.weltania.pricespy.fragment.PrivacySettingsFragment
import se.weltania.pricespy.model.SiteTracker
import se.weltania.pricespy.settings.privacy.PrivacySettingsActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.tracking.trackers.PjGoogleAnalytics
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo

/** J37: the privacy choices made in the settings are stored and decide which trackers get events. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    private lateinit var app: Application
    private lateinit var siteTrackers: List<SiteTracker<*>>

    @Before fun setUp() {
        app = TestBackend.setUp()
        siteTrackers = ArrayList(LocaleInfo.getSite().trackers)
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().addTracker(PjGoogleAnalytics::class.java, "UA-TEST-1")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_privacy_setting__product_improvement), true).commit()
        UserInfo.getAppSettings(app).loadFromPreferences(app)
        Tracking.initTrackers(app)
    }

    @After fun tearDown() {
        Tracking.unsetAllTrackers()
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().trackers.addAll(siteTrackers)
    }

    private fun analyticsHits() = ShadowLog.getLogsForTag("GAv4").map { it.msg }

    @Test fun switchingOffProductImprovementTakesAnalyticsOffTheFollowingEvents() {
        ShadowLog.clear()
        Tracking.trackEvent("Search", "Focus", "phones")
        assertEquals(1, analyticsHits().size)

        val privacy = ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
            var opened: android.content.Intent? = null
            scenario.onActivity { activity ->
                val settings = activity.supportFragmentManager.findFragmentByTag("settingsFragment") as SettingsFragment
                opened = startedDuring { settings.findPreference<Preference>("privacy_setting")!!.performClick() }
            }
            opened!!
        }
        assertEquals(PrivacySettingsActivity::class.java.name, privacy.component?.className)

        ActivityScenario.launch<PrivacySettingsActivity>(privacy).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentByTag("PrivacySettingsFragment") as PrivacySettingsFragment
                val productImprovement = fragment.findPreference<SwitchPreferenceCompat>(
                    activity.getString(R.string.pref_privacy_setting__product_improvement),
                )!!
                assertTrue(productImprovement.isChecked)
                productImprovement.performClick()
            }
            // leaving the screen compares the choices with those it opened with
            scenario.moveToState(Lifecycle.State.CREATED)
        }

        ShadowLog.clear()
        Tracking.trackEvent("Search", "Focus", "phones")
        assertEquals(emptyList<String>(), analyticsHits())
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app)
            .getBoolean(app.getString(R.string.pref_privacy_setting__product_improvement), true))
    }
}
