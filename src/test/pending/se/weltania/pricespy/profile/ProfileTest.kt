// Pending: login_enabled stays off in tests (PjApplication reads DeviceInfo.hasGooglePlay() before any DeviceInfo.init, and the Remote Config stand-in's setDefaultsAsync needs a FirebaseApp that Robolectric never initialises), so no user row shows; and pj://activity/me crashes: WeltaniaNavigationRoot's LaunchedEffect reads navController.graph before the NavHost has set it.
package se.weltania.pricespy.profile

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.login.logInTestUser
import se.weltania.pricespy.login.logOutTestUser
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend

/** The profile tab, opened by its deep link pj://activity/me, for the backend stand-in's test user. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        TestBackend.setUp()
    }

    @After
    fun tearDown() = logOutTestUser()

    @Test
    fun theProfileShowsTheLoggedInUser() {
        logInTestUser()
        val intent = Intent(ApplicationProvider.getApplicationContext(), RootActivity::class.java)
            .setData(Uri.parse("pj://activity/me"))
        ActivityScenario.launch<RootActivity>(intent)

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Test User").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Shop preferences").assertExists()
    }
}
