/*
 * Tests how privacy choices reach the trackers. setUp idles the looper so the remote config takes
 * its defaults, swaps the site's trackers for a Google Analytics tracker and a Pulse tracker, and
 * turns product improvement on. It then reloads the app settings and only after that initialises
 * tracking. tearDown unsets the trackers, clears the consent-platform override and restores the
 * site's original trackers. One test turns product improvement off in the app's own screen and
 * checks that analytics hits stop. The other saves choices in the consent platform and checks the
 * stored consents and those carried on Pulse's product view.
 */
package se.weltania.pricespy.settings

import android.app.Application
import android.os.Looper
import android.widget.Switch
import androidx.lifecycle.Lifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import se.weltania.pricespy.R
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.fragment.PrivacySettingsFragment
import se.weltania.pricespy.model.SiteTracker
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.products.ProductActivity
import se.weltania.pricespy.settings.privacy.PrivacySettingsActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.tracking.trackers.PjGoogleAnalytics
import se.weltania.pricespy.tracking.trackers.PjSPT
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation

/** The privacy choices made in the settings (the app's own or the consent platform's) decide which trackers get what. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    private lateinit var app: Application
    private lateinit var siteTrackers: List<SiteTracker<*>>

    @Before fun setUp() {
        app = TestBackend.setUp()
        // the remote config takes its defaults, as before the first screen
        shadowOf(Looper.getMainLooper()).idle()
        // This copies the list, since the site's own list is cleared on the next line; tearDown
        // puts the copy back.
        siteTrackers = ArrayList(LocaleInfo.getSite().trackers)
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().addTracker(PjGoogleAnalytics::class.java, "UA-TEST-1")
        LocaleInfo.getSite().addTracker(PjSPT::class.java, "weltania-se")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_privacy_setting__product_improvement), true).commit()
        // The settings are reloaded after the preference is written, so the app sees product
        // improvement as on before the trackers start.
        UserInfo.getAppSettings(app).loadFromPreferences(app)
        // The trackers are initialised last, once the site's list and the settings are in place.
        Tracking.initTrackers(app)
    }

    @After fun tearDown() {
        Tracking.unsetAllTrackers()
        ExperimentManager.setDebugOverride(app, "cmp_enabled", null)
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().trackers.addAll(siteTrackers)
    }

    /**
     * Analytics hits are taken from Robolectric's log lines under the GAv4 tag.
     */
    private fun analyticsHits() = ShadowLog.getLogsForTag("GAv4").map { it.msg }

    @Test fun switchingOffProductImprovementTakesAnalyticsOffTheFollowingEvents() {
        // the app's own privacy settings, for when the consent platform is off
        ExperimentManager.setDebugOverride(app, "cmp_enabled", "false")
        // Clearing the log first means one event gives exactly one hit while product improvement
        // is on.
        ShadowLog.clear()
        Tracking.trackEvent("Search", "Focus", "phones")
        assertEquals(1, analyticsHits().size)

        val privacy = ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
            var opened: android.content.Intent? = null
            scenario.onActivity { activity ->
                val settings = activity.supportFragmentManager.findFragmentByTag("settingsFragment") as SettingsFragment
                // The privacy_setting preference starts the privacy screen; its intent is captured
                // here and returned from the scenario block.
                opened = startedDuring { settings.findPreference<Preference>("privacy_setting")!!.performClick() }
            }
            opened!!
        }
        assertEquals(PrivacySettingsActivity::class.java.name, privacy.component?.className)

        ActivityScenario.launch<PrivacySettingsActivity>(privacy).use { scenario ->
            // the screen stays up through leaving for another app for a while and coming back
            repeat(3) {
                // Each round pauses the screen in CREATED for 1.5 s of real time, resumes it and
                // idles the looper so queued work runs; three rounds take about 6 seconds.
                scenario.moveToState(Lifecycle.State.CREATED)
                Thread.sleep(1_500)
                scenario.moveToState(Lifecycle.State.RESUMED)
                Thread.sleep(500)
                shadowOf(Looper.getMainLooper()).idle()
            }
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentByTag("PrivacySettingsFragment") as PrivacySettingsFragment
                val productImprovement = fragment.findPreference<SwitchPreferenceCompat>(
                    activity.getString(R.string.pref_privacy_setting__product_improvement),
                )!!
                // The switch must still be on after the rounds, as set in setUp, before the click
                // turns it off.
                assertTrue(productImprovement.isChecked)
                productImprovement.performClick()
            }
            // leaving the screen compares the choices with those it opened with
            scenario.moveToState(Lifecycle.State.CREATED)
        }

        ShadowLog.clear()
        Tracking.trackEvent("Search", "Focus", "phones")
        // After the switch, the same event gives no hit at all. The stored preference also reads
        // false; a result of the default true would mean the preference was never written.
        assertEquals(emptyList<String>(), analyticsHits())
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app)
            .getBoolean(app.getString(R.string.pref_privacy_setting__product_improvement), true))
    }

    /**
     * The block switches on analytics and advertising for Oblera and saves, leaving marketing and
     * personalisation off.
     */
    @Test fun consentsGivenInTheConsentPlatformReachTheTrackersAndPulseSendsTheProductViewWithThem() {
        chooseInTheConsentPlatform { platform ->
            (platform.withText("Oblera: Analytics and product development") as Switch).isChecked = true
            (platform.withText("Oblera: Advertising") as Switch).isChecked = true
            platform.withText("Save and exit").performClick()
        }

        // The expected map holds all four purposes for Oblera: true for the two switched on and
        // false for the other two.
        assertEquals(
            mapOf(PrivacyManager.Vendor.OBLERA to mapOf(
                PrivacyManager.Purpose.ANALYTICS to true, PrivacyManager.Purpose.MARKETING to false,
                PrivacyManager.Purpose.ADVERTISING to true, PrivacyManager.Purpose.PERSONALISATION to false,
            )),
            PrivacyManager.currentConsents,
        )
        assertTrue(PrivacyManager.hasAdsConsent)

        // Helper.products starts the product page for id 1001; the intent Robolectric recorded is
        // built into a ProductActivity and set up.
        Navigation.Helper.products(app, "1001")
        val product = Robolectric.buildActivity(ProductActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        awaitMain { product.get().getProductViewModel().product != null }
        // Pulse sends what it stored at most every two minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        fun productViews() = TestBackend.standIn.events("collector").flatMap { JsonParser.parseString(it.body).asJsonArray }
            .map { it.asJsonObject }.filter { it["object"]?.asJsonObject?.get("@id")?.asString == "sdrn:weltania-se:content:1001" }
        awaitMain { productViews().isNotEmpty() }

        assertTrue(TestBackend.standIn.events("config").any { it.path == "/tracking/config/weltania-se.json" })
        assertTrue(TestBackend.standIn.events("cis").isNotEmpty())
        // The latest product view's purposes carry a status each. Read in the order analytics,
        // marketing, advertising, personalisation, they must match the true, false, true, false
        // given above.
        val purposes = productViews().last()["consents"].asJsonObject["purposes"].asJsonObject
        assertEquals(listOf("ACCEPTED", "REJECTED", "ACCEPTED", "REJECTED"),
            listOf("analytics", "marketing", "advertising", "personalisation").map { purposes[it].asJsonObject["status"].asString })
    }
}
