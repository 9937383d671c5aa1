package se.weltania.pricespy.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.testing.TestBackend

/** J1: the app starts from RootActivity on its application class, with the bottom bar and the home page from the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val compose = createAndroidComposeRule<RootActivity>()

    // The site is chosen, as after the first start's site selection (without one the app opens that selection).
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() { TestBackend.setUp() }
    }).around(compose)

    @Test fun theAppStartsOnHomeWithItsBottomBar() {
        assertTrue(compose.activity.application is PjApplication)
        // Alerts and favourites are in the bar because log-in is enabled by the remote config's defaults.
        for (route in listOf("home", "alert_list", "favorites", "profile")) compose.onNodeWithContentDescription(route).assertExists()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Winter Sale").fetchSemanticsNodes().isNotEmpty() }
    }
}
