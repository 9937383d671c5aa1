/*
 * Checks the start page's newsletter sign-up against the shared test backend, once through the
 * Compose screen and once on the view model directly. Both tests build the view model with
 * startViewModel, so navigator and tracker calls land in the recorder as "name(args)" strings,
 * which is how the outcome's message bar is asserted. The backend's newsletter collection is read
 * live through subscribers, so an address added in one test stays visible to later tests in the
 * same run.
 */
package se.weltania.pricespy.start

import android.content.Context
import se.weltania.pricespy.testing.Recorder
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.start.DynamicStartScreenViewModel.EmailError
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.view.composables.ModuleType
import se.weltania.pricespy.view.composables.PjTheme

/** The newsletter sign-up of the start page: POST internals/newsletter, refused addresses. */
@RunWith(RobolectricTestRunner::class)
class NewsletterTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var context: Context
    private val recorder = Recorder()
    /**
     * A getter, not a stored value, so each read sees the backend's current subscriber collection,
     * including addresses added during the test.
     */
    private val subscribers get() = TestBackend.standIn.data.newsletter

    /**
     * The lateinit context must be set here before startViewModel uses it; setUp returns the
     * application configured for site "se".
     */
    @Before fun setUp() { context = TestBackend.setUp() }

    @Test fun signingUpPostsTheAddressAndThanksTheReader() {
        compose.setContent { PjTheme { DynamicStartScreen(0, ModuleType.None, viewModel = startViewModel(context, recorder)) } }
        // The campaign title showing means the sections have loaded; only then is the list
        // scrolled to the sign-up button.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Winter Sale").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Subscribe"))
        compose.onNode(hasSetTextAction()).performTextReplacement("reader@example.com")
        compose.onNodeWithText("Subscribe").performClick()
        // The backend receiving the address and the thanks text appearing are awaited separately,
        // each for up to ten seconds.
        compose.waitUntil(10_000) { "reader@example.com" in subscribers }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Thanks! You are now signed up for the newsletter.").fetchSemanticsNodes().isNotEmpty() }
        // The recorder logs each proxy call with its arguments, so a successful sign-up shows up
        // as "showMessageBar(true)".
        assertTrue(recorder.calls.toString(), "showMessageBar(true)" in recorder.calls)
    }

    @Test fun anEmptyOrMalformedAddressIsRefusedAndARefusalIsReported() {
        val model = startViewModel(context, recorder)
        // Copied with toList so the later comparison is against the contents before the refused
        // attempts, not against a live view.
        val before = subscribers.toList()
        // No address has been entered yet, so the check reports EMPTY; "not-an-address" then gives
        // INVALID, and neither attempt reaches the backend.
        model.subscribeNewsletter()
        assertEquals(EmailError.EMPTY, model.screenState.value.newsletter.emailError)
        model.onNewsletterEmailChanged("not-an-address")
        model.subscribeNewsletter()
        assertEquals(EmailError.INVALID, model.screenState.value.newsletter.emailError)
        assertEquals(before, subscribers.toList())

        // With the address already on the backend, the sign-up is refused; the main looper is run
        // until isSubmitting clears, then the refusal must be reported as "showMessageBar(false)".
        subscribers += "taken@example.com"
        model.onNewsletterEmailChanged("taken@example.com")
        model.subscribeNewsletter()
        awaitMain { !model.screenState.value.newsletter.isSubmitting }
        assertFalse(model.screenState.value.newsletter.isSubscribed)
        assertTrue(recorder.calls.toString(), "showMessageBar(false)" in recorder.calls)
    }
}
