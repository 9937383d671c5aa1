/*
 * Drives the login, sign-up, mail-verify and reset-password screens under Robolectric against
 * TestBackend, checking which screen starts next, which texts or field errors show and whether
 * AuthManager reports a session. Each test builds its activity, fills fields found by view ID,
 * clicks, and then polls with awaitMain, because the answers arrive later on the main looper.
 * setUp prepares TestBackend before every test. tearDown logs out and waits for the queued token
 * refreshes, so a session from one test cannot reach into the next.
 */
package se.weltania.pricespy.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginResult
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.R
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.login.model.Account
import se.weltania.pricespy.settings.startedBy
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.LocaleInfo

/**
 * The login screen against the backend stand-in's token endpoint (test user test@example.com / Secret123),
 * and the sign-up, verify and reset-password screens against its REST API.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Runs before each test, so every test's requests go to the backend TestBackend.setUp
     * prepares.
     */
    @Before
    fun setUp() {
        TestBackend.setUp()
    }

    /**
     * Runs after every test, including those that never log in. awaitLoggedOut also drains the
     * refreshes queued by earlier log-outs, so none overtakes the next test's log-in.
     */
    @After
    fun tearDown() = logOutTestUser()

    /**
     * Returns right after the click without waiting, so callers poll for the outcome. The !! fail
     * the test at once if the screen lacks either field.
     */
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

        // The session is awaited before the navigation, because the start screen is launched only
        // after the log-in completes.
        awaitMain { AuthManager.isLoggedIn() }
        // peek leaves the intent in Robolectric's list, so nextStartedActivity on the next line
        // can still take it.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RootActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aWrongPasswordShowsTheAppsError() {
        val activity = logIn("test@example.com", "not-the-password")

        // The expected text is the app's own string resource, not the backend's error, so the test
        // checks how the screen maps the refused credentials.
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
        // This is checked only after the missing-field text has appeared, so a wrong-password
        // message that came from a request would already be showing.
        assertTrue(activity.getString(R.string.error_wrong_username_or_password) !in activity.shownTexts())
        assertFalse(AuthManager.isLoggedIn())
    }

    @Test
    fun theFacebookButtonStartsFacebooksLogIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnCreateFacebook).performClick()

        // The Facebook button uses startActivityForResult, so the intent is read from the
        // for-result list.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
        // Building FacebookActivity from that intent shows that it can start with what the login
        // screen passed. There is no assertion beyond it not throwing.
        Robolectric.buildActivity(FacebookActivity::class.java, started.intent).setup()
    }

    @Test
    fun theAccountServicesLogInLogsTheTestUserIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnCreateOblera).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity // the same start, in the list of all starts
        assertEquals(AuthorizationManagementActivity::class.java.name, started.intent.component?.className)

        // the account service's login page
        val flow = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup().get()
        // The flow's first content child is taken as its login page. Its children are used by
        // position: 0 the e-mail field, 1 the password field, 2 the button. A page laid out
        // differently breaks these casts.
        val page = flow.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        (page.getChildAt(0) as EditText).setText("test@example.com")
        (page.getChildAt(1) as EditText).setText("Secret123")
        (page.getChildAt(2) as Button).performClick()
        // The flow finishes after it has its answer. Its result code and intent are then handed to
        // the login screen by hand, as Android would through onActivityResult.
        awaitMain { flow.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)

        awaitMain { AuthManager.isLoggedIn() }
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RootActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun facebooksEmailGivesTheAccountTheBackendsNetworkName() {
        // The helper only needs an activity, so the sign-up screen opened from its deep link
        // supplies one.
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java, startedBy("pj://activity/account/create")).setup().get()
        val helper = FacebookAccountHelper(activity)
        var fetched: Account? = null
        helper.onSuccessCallback = object : OnAccountSuccess {
            override fun onAccountSuccess(account: Account) { fetched = account }
        }
        // An access token with only the token, app and user IDs set, which is enough for
        // LoginResult.
        val token = AccessToken("fb-token", "fb-app", "fb-user", null, null, null, null, null, null, null)
        // The e-mail callback is called directly with a graph object holding only an e-mail and a
        // null error, so no Graph request is made.
        EmailFetchCallback(helper, LoginResult(token, null, emptySet(), emptySet()))
            .onCompleted(JSONObject("""{"email":"fb.user@example.com"}"""), null)

        // The account built from that e-mail must carry the helper's own networkName as its
        // external network.
        assertEquals(helper.networkName, fetched!!.externalNetwork)
    }

    /** Fills the sign-up form and sends it. */
    private fun signUp(email: String, password: String): FragmentActivity {
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java, startedBy("pj://activity/account/create")).setup().get()
        // requireView throws if the fragment has no view. setup() has already taken the activity
        // through its lifecycle, so the form is attached here.
        val form = activity.supportFragmentManager.findFragmentById(R.id.accountView)!!.requireView()
        form.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText(email)
        form.findViewById<TextInputLayout>(R.id.txtPassword).editText!!.setText(password)
        // The safe call leaves the form unchanged when the layout has no terms checkbox, so
        // sign-up is still sent.
        form.findViewById<CheckBox>(R.id.checkboxAcceptTerms)?.isChecked = true
        form.findViewById<View>(R.id.btnSubmit).performClick()
        return activity
    }

    /**
     * The fragment in accountView changes as the flow moves from the form to
     * AccountMailVerifyFragment. It is null if none is attached.
     */
    private fun FragmentActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.accountView)

    @Test
    fun signUpWithATakenAddressShowsTheAppsMessage() {
        // The test user's address already exists on the backend, so the sign-up is refused.
        val activity = signUp("test@example.com", "Another123")

        val message = activity.getString(R.string.error__email_already_in_use)
        val email = activity.shownFragment()!!.requireView().findViewById<TextInputLayout>(R.id.txtEmail)
        // The refusal is expected as the e-mail field's error text, not as a message bar, so
        // shownTexts is not used here.
        awaitMain { email.error?.toString() == message }
    }

    @Test
    fun theVerifyLinkVerifiesTheNewUserAndLogsIn() {
        // A new address, so the backend accepts it and records a verification mail for it.
        val activity = signUp("new.user@example.com", "Welcome123")
        awaitMain { activity.shownFragment() is AccountMailVerifyFragment }
        // the check-your-mail screen tells the user where the mail went and what to do
        awaitMain { activity.getString(R.string.create_account__check_your_mail) in activity.shownTexts() }
        // The texts are read once, after the headline shows. Each assertion prints the whole list
        // when it fails.
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), "new.user@example.com" in texts)
        for (shown in listOf(R.string.create_account__verification_mail_follow_link, R.string.open_mail_app, R.string.contact_support)) {
            assertTrue(texts.toString(), activity.getString(shown) in texts)
        }

        // the link of the mail the stand-in sent, as the mail app hands it over
        val link = TestBackend.standIn.data.mails.last { it.to == "new.user@example.com" }.link
        // The link is opened as an ACTION_VIEW intent carrying the link's URI.
        val verify = Robolectric.buildActivity(VerifyAccountActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()

        // Opening the link alone must verify and log in; no field is filled.
        awaitMain { AuthManager.isLoggedIn() }
        awaitMain { shadowOf(verify.get()).peekNextStartedActivity() != null }
        assertEquals(RootActivity::class.java.name, shadowOf(verify.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun signUpWithoutAConnectionShowsTheAppsError() {
        // The site's API base is swapped and put back in finally, so a failed wait still restores
        // it for later tests.
        val site = LocaleInfo.getSite()
        val api = site.apiBaseUrl
        site.apiBaseUrl = "http://127.0.0.1:1" // nothing listens there
        try {
            val activity = signUp("offline.user@example.com", "Welcome123")
            // The generic error string is expected, not a field error, because the request never
            // gets an answer.
            val message = activity.getString(R.string.error_message)
            awaitMain { message in activity.shownTexts() }
        } finally {
            site.apiBaseUrl = api
        }
    }

    @Test
    fun theCheckYourMailStepStaysWhenTheSignUpScreenIsRecreated() {
        // The controller is kept instead of .get(), so the same activity can be recreated and then
        // read again.
        val create = Robolectric.buildActivity(CreateAccountActivity::class.java, startedBy("pj://activity/account/create")).setup()
        // Clicking the Facebook button leaves for Facebook's log-in before the recreate on the
        // next line.
        create.get().shownFragment()!!.requireView().findViewById<View>(R.id.btnCreateFacebook).performClick()
        create.recreate() // turned after leaving Facebook's log-in
        // Idling the main looper lets the recreated activity restore its fragments before
        // shownFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        val form = create.get().shownFragment()!!.requireView()
        form.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText("turning.user@example.com")
        form.findViewById<TextInputLayout>(R.id.txtPassword).editText!!.setText("Welcome123")
        form.findViewById<CheckBox>(R.id.checkboxAcceptTerms)?.isChecked = true
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // The verify step is awaited before recreating, so the recreate is tested on that step and
        // not on the form.
        awaitMain { create.get().shownFragment() is AccountMailVerifyFragment }

        create.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation the verify step must be restored rather than reset to the empty form.
        assertTrue(create.get().shownFragment() is AccountMailVerifyFragment)
    }

    @Test
    fun theMailSentStepStaysWhenTheResetPasswordScreenIsRecreated() {
        // Same check as the sign-up case, for the reset-password flow.
        val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java, startedBy("pj://activity/account/forgot_password")).setup()
        val form = reset.get().shownFragment()!!.requireView()
        form.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText("test@example.com")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        awaitMain { reset.get().shownFragment() is AccountMailVerifyFragment }

        // The recreate happens only once the mail-sent step shows.
        reset.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reset.get().shownFragment() is AccountMailVerifyFragment)
    }

    @Test
    fun aResetRequestThatFailsAfterTheScreenIsLeftIsDropped() {
        // There is no assertion. The test fails only if the late failure, arriving at the
        // destroyed screen, throws.
        val site = LocaleInfo.getSite()
        val api = site.apiBaseUrl
        site.apiBaseUrl = "http://127.0.0.1:1" // nothing listens there
        try {
            val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java, startedBy("pj://activity/account/forgot_password")).setup()
            val form = reset.get().shownFragment()!!.requireView()
            form.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText("test@example.com")
            form.findViewById<View>(R.id.btnSubmit).performClick()
            reset.pause().stop().destroy() // left while the request is out
            // A fixed 3 s of wall time is spent inside awaitMain, so main-looper callbacks,
            // including the failure, run during the wait.
            val until = System.currentTimeMillis() + 3_000
            awaitMain { System.currentTimeMillis() > until } // the failure arrives meanwhile
        } finally {
            site.apiBaseUrl = api
        }
    }

    @Test
    fun aResetRequestThatSucceedsAfterTheScreenIsLeftIsDropped() {
        // Mails to this address are counted first, so only the mail from this request makes the
        // count grow.
        val sent = TestBackend.standIn.data.mails.count { it.to == "test@example.com" }
        val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java, startedBy("pj://activity/account/forgot_password")).setup()
        val form = reset.get().shownFragment()!!.requireView()
        form.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText("test@example.com")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        reset.pause().stop().destroy() // left while the request is out
        // A new mail shows that the request reached the backend. Then 1 s more lets the success
        // answer arrive at the destroyed screen.
        awaitMain { TestBackend.standIn.data.mails.count { it.to == "test@example.com" } > sent }
        val until = System.currentTimeMillis() + 1_000
        awaitMain { System.currentTimeMillis() > until } // the answer arrives meanwhile
    }

    @Test
    fun resetPasswordForTheTestUserReportsTheMailSent() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java, startedBy("pj://activity/account/forgot_password")).setup().get()
        val form = activity.shownFragment()!!.requireView()
        form.findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText("test@example.com")
        form.findViewById<View>(R.id.btnSubmit).performClick()

        // Moving to AccountMailVerifyFragment is the screen's report that the mail was sent. The
        // backend's mail list confirms it.
        awaitMain { activity.shownFragment() is AccountMailVerifyFragment }
        assertTrue(TestBackend.standIn.data.mails.any { it.to == "test@example.com" })
    }
}
