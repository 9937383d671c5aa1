/*
 * Checks how Navigation opens web addresses. A plain https URI given to Navigation.Builder starts
 * WebViewActivity, which loads the page with view=native appended to its query. A "price" link
 * given to openWebUrl becomes an ACTION_VIEW intent bound to a browser's package when that browser
 * answers the custom tabs connection query. The second test registers such a browser in
 * Robolectric's package manager for both queries.
 */
package se.weltania.pricespy.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.activity.WebViewActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.util.Navigation

/** Web links open in the app's web view, shop and price links in a custom tab where a browser offers one. */
@RunWith(RobolectricTestRunner::class)
class WebLinksTest {

    @Before fun setUp() {
        TestBackend.setUp()
    }

    @Test fun aWebLinkGivenToTheNavigationOpensTheWebViewOnThatPage() {
        // The builder gets a freshly set up plain activity. The non-null assertion fails if
        // nothing was started.
        val intent = startedDuring { Navigation.Builder(Robolectric.setupActivity(Activity::class.java)).uri("https://www.example.com/deal").start() }!!
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        // The captured intent is launched so that the URL the web view last loaded can be read
        // from its shadow.
        ActivityScenario.launch<WebViewActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("https://www.example.com/deal?view=native", shadowOf(activity.webView).lastLoadedUrl)
            }
        }
    }

    @Test fun aPriceLinkOpensInACustomTabOfTheBrowserThatOffersOne() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        // The shadow package manager lets the test register what intent queries resolve to.
        val packages = shadowOf(activity.packageManager)
        val browser = "org.example.browser"
        // A browser is registered that handles http ACTION_VIEW intents.
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = browser; name = "$browser.Main" } },
        )
        // The same package also answers the custom tabs connection intent, which is how the
        // browser shows that it offers custom tabs.
        packages.addResolveInfoForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = browser; name = "$browser.Tabs" } },
        )

        val tab = startedDuring { Navigation.openWebUrl(activity, "price", "https://shop.example/offer/1") }!!
        assertEquals(Intent.ACTION_VIEW, tab.action)
        // The tab intent is bound to that browser's package, and its data is the link unchanged.
        assertEquals(browser, tab.`package`)
        assertEquals(Uri.parse("https://shop.example/offer/1"), tab.data)
    }
}
