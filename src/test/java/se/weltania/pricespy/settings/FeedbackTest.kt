package se.weltania.pricespy.settings

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ActivityScenario
import com.google.android.material.textfield.TextInputLayout
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.FeedbackActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation

/** The contact form refuses an empty message and sends a written one; pj://feedback opens the chat. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var app: Application

    @Before fun setUp() {
        app = TestBackend.setUp()
        TestBackend.standIn.data.feedback.clear()
    }

    /**
     * Launches the form and runs block on the main thread. use closes the scenario as soon as
     * block returns, so results that arrive later have to be awaited after it.
     */
    private fun form(block: (FeedbackActivity) -> Unit) =
        ActivityScenario.launch<FeedbackActivity>(Intent(app, FeedbackActivity::class.java)).use { it.onActivity(block) }

    /**
     * Fills both fields through the editText inside each TextInputLayout and presses send; passing
     * an empty string leaves that field blank.
     */
    private fun FeedbackActivity.write(message: String, email: String) {
        findViewById<TextInputLayout>(R.id.editFeedbackText).editText!!.setText(message)
        findViewById<TextInputLayout>(R.id.editEmail).editText!!.setText(email)
        findViewById<View>(R.id.buttonSendFeedback).performClick()
    }

    @Test fun anEmptyMessageIsRefusedAndAWrittenOneIsSent() {
        form { activity ->
            activity.write("  ", "")
            assertEquals(activity.getString(R.string.feedback__msg_missing), ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutThanks).visibility)

            activity.write("Great app", "me@example.com")
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutThanks).visibility)
        }
        val sent = TestBackend.standIn.data.feedback
        awaitMain { sent.isNotEmpty() }
        // The message only has to end with the typed text, so anything the app puts before it is
        // allowed.
        assertTrue(sent.single()["message"].toString(), sent.single()["message"].toString().endsWith("Great app"))
        assertEquals("me@example.com", sent.single()["email"])
    }

    @Test fun aSendThatFailsWithoutAConnectionUnlocksTheFormForAnotherTry() {
        val site = LocaleInfo.getSite()
        val api = site.apiBaseUrl
        site.apiBaseUrl = "http://127.0.0.1:1" // nothing listens there
        try {
            form { activity ->
                activity.write("Great app", "me@example.com")
                // The failure shows up as the R.string.error toast; the thanks layout must stay
                // hidden and the message field enabled.
                awaitMain { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error) }
                assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutThanks).visibility)
                assertTrue(activity.findViewById<TextInputLayout>(R.id.editFeedbackText).editText!!.isEnabled)
            }
        } finally {
            site.apiBaseUrl = api
        }
    }

    @Test fun aQuestionWithoutAnAddressAsksForOneFirst() {
        form { activity ->
            activity.write("Where is my order?", "")
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        }
        // Comparing with an empty list puts any sent entries in the failure message.
        assertEquals(emptyList<Any>(), TestBackend.standIn.data.feedback.toList())
    }

    @Test fun theFeedbackLinkOpensTheChatForTheAnonymousUser() {
        // Counting up from the current presentCount keeps the check right even if the chat was
        // presented earlier.
        val before = Intercom.client().presentCount
        Navigation.start(app, Uri.parse("pj://feedback"))
        assertEquals(before + 1, Intercom.client().presentCount)
        // The chat opens for a user who is logged in but has no registration.
        assertTrue(Intercom.client().isLoggedIn)
        assertEquals(null, Intercom.client().registration)
    }
}
