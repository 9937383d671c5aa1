package se.weltania.pricespy.profile

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.R
import se.weltania.pricespy.login.LoginActivity
import se.weltania.pricespy.login.logOutTestUser
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain

/** The profile tab, opened from the root screen's bottom bar, for the backend stand-in's test user. */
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
    fun theProfileShowsTheUserAsSoonAsTheLogInEnds() {
        val root = Robolectric.buildActivity(RootActivity::class.java).setup()
        // The start page's loading placeholders animate without end: the clock moves by hand.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("profile").performClick()
        compose.mainClock.advanceTimeBy(500)

        // Logged out, the profile is open; the user logs in on the login screen, which hands the
        // root screen back its intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.editUsername!!.editText!!.setText("test@example.com")
        login.editPassword!!.editText!!.setText("Secret123")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        awaitMain { shadowOf(login).peekNextStartedActivity() != null }
        root.newIntent(shadowOf(login).nextStartedActivity)

        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodesWithText("Test User").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Shop preferences").assertExists()
    }
}
