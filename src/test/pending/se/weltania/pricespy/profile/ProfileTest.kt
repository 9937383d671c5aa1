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
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.login.logInTestUser
import se.weltania.pricespy.start.RootActivity
import standin.backend.BackendStandIn

/** The profile tab, opened by its deep link pj://activity/me, for the backend stand-in's test user. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.start().install()
    }

    @After
    fun tearDown() {
        AuthManager.logout()
        backend.stop()
    }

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
