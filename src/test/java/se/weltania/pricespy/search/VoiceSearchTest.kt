/*
 * Drives the search screen's mic button and checks that a speech-recognition intent was started
 * for a result. It then hands back a recognised phrase as if the recogniser had answered, and
 * waits for a matching product to show.
 */
package se.weltania.pricespy.search

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.testing.TestBackend

/** Voice search: the search screen's mic asks the speech recogniser, and the spoken text is searched for. */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTest {
    private val app = object : ExternalResource() {
        override fun before() {
            TestBackend.setUp()
        }
    }
    private val compose = createAndroidComposeRule<SearchActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test fun spokenTextIsSearched() {
        compose.onNodeWithContentDescription("Voice search").performClick()
        val speech = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)

        // The result is keyed to the recogniser's own intent, with RESULT_OK and a one-item
        // EXTRA_RESULTS list.
        shadowOf(compose.activity).receiveResult(
            speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("kaffeo")),
        )
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Kaffeo Espresso One").fetchSemanticsNodes().isNotEmpty() }
    }
}
