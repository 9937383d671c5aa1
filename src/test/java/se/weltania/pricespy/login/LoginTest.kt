package se.weltania.pricespy.login

import android.app.Application
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.R
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.Navigation

/** The login screen against the backend stand-in's token endpoint (test user test@example.com / Secret123). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        TestBackend.setUp()
    }

    @After
    fun tearDown() = logOutTestUser()

    private fun logIn(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.editUsername!!.editText!!.setText(email)
        activity.editPassword!!.editText!!.setText(password)
        activity.findViewById<View>(R.id.buttonLogin).performClick()
        return activity
    }

    @Test
    fun theTestUserLogsInAndTheStartScreenFollows() {
        val activity = logIn("test@example.com", "Secret123")

        awaitMain { AuthManager.isLoggedIn() }
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RootActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aWrongPasswordShowsTheAppsError() {
        val activity = logIn("test@example.com", "not-the-password")

        val message = activity.getString(R.string.error_wrong_username_or_password)
        awaitMain { message in activity.shownTexts() }
        assertFalse(AuthManager.isLoggedIn())
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeAnyRequest() {
        val activity = logIn("test@example.com", "")

        // The stand-in answers an empty password with invalid-user-credentials, which the screen
        // would show as "wrong e-mail address or password": the missing-field text shows that no
        // request was made.
        val message = activity.getString(R.string.error__username_or_password_missing)
        awaitMain { message in activity.shownTexts() }
        assertTrue(activity.getString(R.string.error_wrong_username_or_password) !in activity.shownTexts())
        assertFalse(AuthManager.isLoggedIn())
    }

    /** J31: after signing up, the screen tells the user to check the address the mail went to. */
    @Test
    fun aNewAccountIsToldToCheckItsMail() {
        Navigation.start(ApplicationProvider.getApplicationContext(), Uri.parse("pj://activity/account/create"))
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java, intent).setup().get()
        activity.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText("new.reader@example.com")
        activity.findViewById<TextInputLayout>(R.id.txtPassword).editText!!.setText("Secret1234")
        activity.findViewById<CheckBox>(R.id.checkboxAcceptTerms).isChecked = true
        activity.findViewById<View>(R.id.btnSubmit).performClick()

        awaitMain { activity.getString(R.string.create_account__check_your_mail) in activity.shownTexts() }
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), "new.reader@example.com" in texts)
        for (shown in listOf( R.string.create_account__verification_mail_follow_link, R.string.open_mail_app, R.string.contact_support)) {
            assertTrue(texts.toString(), activity.getString(shown) in texts)
        }
    }
}
