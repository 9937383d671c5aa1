package se.weltania.pricespy.settings

import android.app.Application
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ActivityScenario
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.WebViewActivity
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.login.logInTestUser
import se.weltania.pricespy.login.logOutTestUser
import se.weltania.pricespy.subscriptions.SubscriptionSettingsFragment
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation

/** pj://activity/settings shows the settings; what they hold changes what the app does. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Set in setUp from the Application that TestBackend.setUp returns; reading it before setUp
     * throws, as with any lateinit property.
     */
    private lateinit var app: Application

    @Before fun setUp() {
        app = TestBackend.setUp()
        // commit writes synchronously, so the removal is done before the settings are reloaded on
        // the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .remove(app.getString(R.string.pref_internal_browser)).commit()
        // Without this reload, the settings object the app reads could still hold the value an
        // earlier test switched.
        UserInfo.getAppSettings(app).loadFromPreferences(app)
    }

    /**
     * The cast fails the test if no fragment has the tag "settingsFragment" or if it has another
     * type.
     */
    private fun fragmentOf(activity: SettingsActivity) =
        activity.supportFragmentManager.findFragmentByTag("settingsFragment") as SettingsFragment

    /**
     * With the preference at its default, the link goes to WebViewActivity. After one click on the
     * switch, the same call starts an ACTION_VIEW intent for the link's host instead.
     */
    @Test fun switchingOffTheInAppBrowserOpensLinksInTheBrowserApp() {
        val inApp = startedDuring { Navigation.openWebUrl(app, "info", "https://www.example.com/page") }
        assertEquals(WebViewActivity::class.java.name, inApp?.component?.className)

        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
            scenario.onActivity { activity ->
                fragmentOf(activity).findPreference<SwitchPreferenceCompat>(activity.getString(R.string.pref_internal_browser))!!
                    .performClick()
            }
            // leaving the screen refreshes the settings the app reads
            scenario.moveToState(Lifecycle.State.CREATED)
        }

        // The non-null assertion fails the test if the call started no activity.
        val opened = startedDuring { Navigation.openWebUrl(app, "info", "https://www.example.com/page") }!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("www.example.com", opened.data?.host)
    }

    /**
     * Nothing logs in here, so this checks the settings screen as a logged-out user sees it. The
     * site entry's summary is the current site's full name.
     */
    @Test fun aLoggedOutUserSeesTheSiteButNoLogOutAndNoSubscriptions() {
        ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = fragmentOf(activity)
                assertEquals(LocaleInfo.getSite().fullSiteName, fragment.findPreference<Preference>("pref_api_forced")!!.summary)
                assertFalse(fragment.findPreference<Preference>("logout")!!.isVisible)
                assertFalse(
                    fragment.findPreference<PreferenceCategory>(activity.getString(R.string.pref_category_subscriptions_notifications))!!
                        .isVisible,
                )
            }
        }
    }

    /**
     * The device holds a list with only "Price alerts", while the page must come to show the
     * server's list, where "Newsletter" follows it.
     */
    @Test fun theSubscriptionsPageShowsTheSubscriptionsOnTheServer() {
        logInTestUser()
        // The device still holds an older list, from before the newsletter was offered.
        UserInfo.getAppSettings(app).apply {
            subscriptionsList = SubscriptionsList.fromJsonString(
                """{"items":[{"title":"Price alerts","description":"When a product you follow drops in price",""" +
                    """"channels":{"mail":{"id":11,"subscribed":true},"push":{"id":12,"subscribed":true}}}]}"""
            )
            // Persisted, so the settings screen reads this older list from the device.
            saveToPreferences(app)
        }
        try {
            ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
                scenario.onActivity { activity ->
                    fragmentOf(activity).findPreference<Preference>(activity.getString(R.string.pref_subscriptions_settings))!!
                        .performClick()
                }
                // Kept outside onActivity, because its lambda returns nothing. Each poll
                // overwrites it, so after awaitMain it holds the titles of the last read.
                var titles = emptyList<String>()
                awaitMain {
                    scenario.onActivity { activity ->
                        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubscriptionSettingsFragment>().firstOrNull()
                        titles = page?.preferenceScreen?.let { screen ->
                            (0 until screen.preferenceCount).map { screen.getPreference(it).title.toString() }
                        }.orEmpty()
                    }
                    "Newsletter" in titles
                }
                // take(2) lets the server's list hold further entries after these two.
                assertEquals(listOf("Price alerts", "Newsletter"), titles.take(2))
            }
        } finally {
            // Runs even when an assertion fails, so a logged-in user never carries over into later
            // tests.
            logOutTestUser()
        }
    }

    /**
     * The device's language is read before any change, so it can be compared at the end.
     */
    @Test fun choosingTheDeviceLanguageAgainAfterAnotherGivesBackTheDeviceLanguage() {
        val device = app.resources.configuration.locales[0].language
        ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
            scenario.onActivity { activity ->
                val language = fragmentOf(activity).findPreference<ListPreference>("pref_locale")!!
                // Setting "sv" applies Swedish to the application's configuration at once, as the
                // next line checks. The empty value afterwards is the choice that must undo this.
                language.value = "sv"
                assertEquals("sv", app.resources.configuration.locales[0].language)
                language.value = ""
            }
        }

        // After the empty choice, PjApplication keeps no locale of its own. The configuration and
        // the JVM default both go back to the language read at the start.
        assertEquals(null, PjApplication.getInstance().getLocale())
        assertEquals(device, app.resources.configuration.locales[0].language)
        assertEquals(device, Locale.getDefault().language)
    }
}
