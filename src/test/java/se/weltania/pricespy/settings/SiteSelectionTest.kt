/*
 * Opens ApiSelectActivity, taps a country row, then checks the state that depends on the site:
 * LocaleInfo's site, ApiUri's API base, the currency and its formatting, and the activity started
 * next with its extras. choose captures that next intent with startedDuring and waits until the
 * selection screen is finishing. The first-start path begins with no site stored and goes on to
 * the link given to selectApi. The settings path goes on to RootActivity, marked with api_changed.
 */
package se.weltania.pricespy.settings

import android.app.Application
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.R
import se.weltania.pricespy.Sites
import se.weltania.pricespy.activity.ApiSelectActivity
import se.weltania.pricespy.activity.NewsListActivity
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation

/** Choosing a site in the site selection switches the hosts and currency the app uses. */
@RunWith(RobolectricTestRunner::class)
class SiteSelectionTest {
    private lateinit var app: Application

    @Before fun setUp() {
        app = TestBackend.setUp()
    }

    /**
     * country is matched against the text each row shows, as in "United Kingdom".
     */
    private fun choose(scenario: ActivityScenario<ApiSelectActivity>, country: String) = startedDuring {
        // Kept outside onActivity so that the wait below can poll the same activity.
        lateinit var select: ApiSelectActivity
        scenario.onActivity { activity ->
            select = activity
            val rows = activity.findViewById<LinearLayout>(R.id.siteList).children.map { it as TextView }.toList()
            // There is one row per site in Sites.getAll, so a wrong row count fails before any
            // click.
            assertEquals(Sites.getAll().size, rows.size)
            // single fails if no row, or more than one row, shows the country's text.
            rows.single { it.text == country }.performClick()
        }
        // Waiting until the screen is finishing lets the start it makes be recorded before
        // startedDuring collects the last intent.
        awaitMain { select.isFinishing }
    }!!

    @Test fun theFirstStartChoiceSetsTheSiteAndGoesOnToTheLinkThatWasOpened() {
        // The client settings fetched for the site set up above answer first (they read the site).
        awaitMain { ApiSettings.hasSettings() }
        // Removing the forced site, then clearing LocaleInfo and loading it again, leaves no site
        // chosen, as the next lines check.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(LocaleInfo.pref_api_forced).commit()
        LocaleInfo.clear()
        LocaleInfo.init(app)
        assertEquals(null, LocaleInfo.getApiSite())
        // What the site selection starts in the background must not fail for want of a site.
        val failures = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on other threads are collected rather than lost, so that the
        // empty-list assertion below can report them.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(failures) { failures += e } }
        val next = try {
            val select = startedDuring { Navigation.Helper.selectApi(app, Uri.parse("pj://activity/news")) }!!
            // The intent that choose returns is launched and closed at once, so the news screen
            // starts under the new site. also passes the same intent on as next.
            ActivityScenario.launch<ApiSelectActivity>(select).use { choose(it, "United Kingdom") }.also {
                ActivityScenario.launch<NewsListActivity>(it).close()
            }
        } finally {
            // The previous handler is put back even when the block throws, so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        // Comparing with an empty list makes a failure print the collected throwables.
        assertEquals(emptyList<Throwable>(), synchronized(failures) { failures.toList() })
        // The link opens without the start screen, once the choice has loaded the product collections (Headphones is one).
        assertTrue(ProductCollectionViewModel.productCollectionForCategory("12") != null)

        assertEquals("gb", LocaleInfo.getApiSite())
        // The API base is the chosen site's apiBaseUrl with "/v1/" appended.
        assertEquals(Sites.get("gb")!!.apiBaseUrl + "/v1/", ApiUri.getApiBase())
        assertEquals("GBP", LocaleInfo.getSite().currency.shortName)
        // The formatted string is also the failure message. 12.5 in pounds must begin with "£".
        assertTrue(LocaleInfo.currencyFormat(12.5f), LocaleInfo.currencyFormat(12.5f).startsWith("£"))
        assertEquals(NewsListActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("is_first_app_start", false))
        assertEquals("gb", next.getStringExtra("first_app_start_selected_api"))
    }

    @Test fun changingTheSiteFromTheSettingsRestartsTheStartScreen() {
        val select = startedBy("pj://activity/settings/api_select")
        val next = ActivityScenario.launch<ApiSelectActivity>(select).use { choose(it, "Norway") }

        assertEquals("no", LocaleInfo.getApiSite())
        assertEquals("NOK", LocaleInfo.getSite().currency.shortName)
        assertEquals(RootActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("api_changed", false))
        assertFalse(next.getBooleanExtra("is_first_app_start", true))
    }
}
