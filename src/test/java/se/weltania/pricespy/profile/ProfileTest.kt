package se.weltania.pricespy.profile

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** J33: the profile tab, opened from the root screen's bottom bar, for the backend stand-in's test user. */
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
        ActivityScenario.launch<RootActivity>(Intent(ApplicationProvider.getApplicationContext(), RootActivity::class.java))
        // The start page's loading placeholders animate without end: the clock moves by hand.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("profile").performClick()

        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodesWithText("Test User").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Shop preferences").assertExists()
    }
}
