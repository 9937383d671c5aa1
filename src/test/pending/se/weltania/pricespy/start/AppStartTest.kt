package se.weltania.pricespy.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.PjApplication
import standin.backend.BackendStandIn

/** J1: the app starts from RootActivity on its application class, with the bottom bar and the home page from the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn.start().install() }

        @AfterClass @JvmStatic fun stopBackend() = backend.stop()
    }

    @get:Rule val compose = createAndroidComposeRule<RootActivity>()

    @Test fun theAppStartsOnHomeWithItsBottomBar() {
        assertTrue(compose.activity.application is PjApplication)
        // Alerts and favourites are in the bar because log-in is enabled by the remote config's defaults.
        for (route in listOf("home", "alert_list", "favorites", "profile")) compose.onNodeWithContentDescription(route).assertExists()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Winter Sale").fetchSemanticsNodes().isNotEmpty() }
    }
}
