package se.weltania.pricespy.start

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.speech.RecognizerIntent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.barcode.BarcodeCaptureActivity
import se.weltania.pricespy.search.SearchActivity
import se.weltania.pricespy.testing.TestBackend

/** The app starts from RootActivity on its application class, with the bottom bar and the home page from the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val compose = createAndroidComposeRule<RootActivity>()

    // The site is chosen, as after the first start's site selection (without one the app opens that selection).
    // The device has a speech recogniser.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = TestBackend.setUp()
            val recogniser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "speech"; name = "Recogniser" } }
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser)
        }
    }).around(compose)

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun started(): Intent = shadowOf(compose.activity).nextStartedActivity

    @Test fun theAppStartsOnHomeWithItsBottomBar() {
        assertTrue(compose.activity.application is PjApplication)
        // Alerts and favourites are in the bar because log-in is enabled by the remote config's defaults.
        for (route in listOf("home", "alert_list", "favorites", "profile")) compose.onNodeWithContentDescription(route).assertExists()
        waitForText("Winter Sale")
        // The start page's bar has the app's title and the search bar, also after another tab set its own.
        compose.onNodeWithContentDescription("profile").performClick()
        waitForText("Profile")
        compose.onNodeWithContentDescription("home").performClick()
        waitForText("Bargainly")
        compose.onNodeWithText("Search").assertExists()
    }

    @Test fun theSearchBarOpensSearchTheScannerAndVoiceSearch() {
        waitForText("Search")
        compose.onNodeWithContentDescription("Scan barcode").performClick()
        assertEquals(BarcodeCaptureActivity::class.java.name, started().component?.className)

        compose.onNodeWithContentDescription("Voice search").performClick()
        val speech = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("kaffeo")))
        assertEquals("pj://activity/search?q=kaffeo", started().getStringExtra("uri"))

        compose.onNodeWithText("Search").performClick()
        ActivityScenario.launch<SearchActivity>(started()).use {
            compose.onNode(hasSetTextAction()).performTextInput("nordfon")
            compose.onNode(hasSetTextAction()).performImeAction()
            waitForText("Nordfon X1 128GB")
        }
    }
}
