/*
 * Runs the sign-in screen, which offers three routes: email and password entry, an Oblera flow
 * started through AuthManager, and a Facebook login. Password sign-in packs the credentials into
 * an Intent and passes it straight to AuthManager.handleAuthResult. The two external flows return
 * through onActivityResult to the same handler. Every route ends either in onAuthSuccess, which
 * opens the index screen, or in error handling that tracks the failure and shows a MessageBar. The
 * username is saved to Preferences in onPause and restored in onResume, so it survives leaving the
 * screen.
 */
package se.weltania.pricespy.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.facebook.login.LoginManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.auth.AuthError
import se.weltania.pricespy.interfaces.DebouncedOnClickListener
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.debug.PjCrashLog
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.error

class LoginActivity: ActivityBase() {

    /**
     * Set from the layout in onCreate and null before then. While they are null,
     * hasCredentialsEntered returns false.
     */
    var editUsername: TextInputLayout? = null
    var editPassword: TextInputLayout? = null
    private var loginButton: MaterialButton? = null
    private var errorText: TextView? = null

    override fun showContainerPopup(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_login)
        setTitle(R.string.button_login)

        editUsername = findViewById(R.id.txtEmail)
        editPassword = findViewById(R.id.txtPassword)
        errorText = findViewById(R.id.textError)
        loginButton = findViewById(R.id.buttonLogin)
        // && binds tighter than ||, so this fires on IME_ACTION_DONE or on an Enter key-down.
        // event is null for IME actions, hence the safe call. Routing through performClick reuses
        // the login button's debounce and validation, and returning true consumes the action.
        editPassword?.editText?.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE
                || event?.keyCode == KeyEvent.KEYCODE_ENTER
                &&  event.action == KeyEvent.ACTION_DOWN) {
                loginButton?.performClick()
                true

            } else false
        }

        setUseHomeAsBack(true)

        // This code only ever sets visibility to VISIBLE, and only when the current site has a
        // legacy Oblera account. Otherwise the layout's own visibility stands.
        findViewById<MaterialButton>(R.id.btnCreateOblera).apply {
            setOnClickListener(object : DebouncedOnClickListener(2000) {
                override fun onDebouncedClick(v: View) {
                    screenTrackEvent(TrackerEvent("Account", "Sign In", "Oblera: Start"))
                    AuthManager.launchAuthUi(this@LoginActivity)
                }
            })
            if (LocaleInfo.getSite().hasLegacyObleraAccount()) {
                visibility = View.VISIBLE
            }
        }
        findViewById<MaterialButton>(R.id.btnCreateFacebook).setOnClickListener(object : DebouncedOnClickListener(2000) {
            override fun onDebouncedClick(view: View) {
                screenTrackEvent(TrackerEvent("Account", "Sign In", "Facebook: Start"))
                // Logging out first drops any cached session. The "rerequest" auth type asks again
                // for permissions the user declined earlier. The result comes back through
                // onActivityResult.
                LoginManager.getInstance().run {
                    logOut()
                    setAuthType("rerequest")
                    logInWithReadPermissions(this@LoginActivity, listOf("public_profile", "email"))
                }
            }
        })

        // Each click hides the previous error text and checks that both fields are filled. It then
        // hands the credentials to AuthManager as LEGACY_PJ. Clicks within 1000 ms of the last one
        // are ignored.
        loginButton?.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(view: View) {
                errorText?.visibility = View.GONE

                if (!hasCredentialsEntered()) {
                    MessageBar.error(activity = this@LoginActivity, textId = R.string.error__username_or_password_missing)
                    return
                }

                val legacyPJ = AuthManager.AuthType.LEGACY_PJ
                val data = Intent().apply {
                    putExtra("email", editUsername?.editText?.text?.trim()?.toString())
                    putExtra("password", editPassword?.editText?.text?.toString())
                }

                // The as? cast turns a non-Throwable error into null. onAuthError then takes its
                // generic else branch.
                AuthManager.handleAuthResult(
                    authType = legacyPJ,
                    data = data,
                    onSuccess = { onAuthSuccess(AuthManager.AuthType.LEGACY_PJ) },
                    onError = { onAuthError(it as? Throwable) }
                )

            }
        })

        // open external sign-up page on login screen
        findViewById<MaterialButton>(R.id.textLinkCreateAccount)?.setOnClickListener { view -> openSignUpPage(view) }
    }

    private fun openSignUpPage(view: View) {
        val site = LocaleInfo.getSite()
        val url = site.siteUrl + "/signup"
        Navigation.externalOpenWebUrl(this@LoginActivity, url)
    }

    /**
     * Each field needs at least one non-whitespace character. A missing view or text counts as not
     * entered because of the elvis false. For example, username "a" with password "   " gives
     * false.
     */
    fun hasCredentialsEntered(): Boolean {
        return editUsername?.editText?.text?.isNotBlank() ?: false
                && editPassword?.editText?.text?.isNotBlank() ?: false
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(ScreenViewData.loginPage("Login"))

        // Runs on every resume, replacing the field's contents with the value saved in onPause.
        // Before anything has been saved it defaults to "".
        editUsername?.editText?.setText(Preferences.getString(this@LoginActivity, "username", ""))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // set new intent so activity.intent points to this intent instead of the last one
        setIntent(intent)
    }

    override fun onPause() {
        // This may be null if the view is missing. It is stored before super.onPause runs.
        val username = editUsername?.editText?.text?.toString()
        Preferences.setString(this@LoginActivity, "username", username)

        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The provider is detected from the returned data before handling, so both callbacks know
        // which flow ran. In tracking, anything other than LEGACY_SCH is labelled "Facebook". An
        // error that is not an Exception returns early, with no crash log, message or event.
        val legacyAuthType = AuthManager.detectLegacyExternalAuthType(data)
        AuthManager.handleAuthResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            onSuccess = {
                onAuthSuccess(authType = legacyAuthType)
            },
            onError = { error ->
                val authType = if (legacyAuthType == AuthManager.AuthType.LEGACY_SCH) "Oblera" else "Facebook"
                val e = error as? Exception ?: return@handleAuthResult
                PjCrashLog.logException(e)
                MessageBar.error(this)
                screenTrackEvent(TrackerEvent("Account", "$authType Errors", e.message))
            }
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onAuthError(throwable: Throwable?) {
        // Any other throwable becomes null here. The tracking label is then null, and the when
        // falls to else.
        val authError =  (throwable as? AuthError)

        screenTrackEvent(
            TrackerEvent(
                category = "Account",
                action = "Sign In Errors",
                label = authError?.errorId?.rawValue
            )
        )

        when (authError?.errorId) {
            AuthError.ErrorId.AUTH_WRONG_MARKET -> {
                MessageBar.error(
                    activity = this,
                    textId = R.string.error__wrong_market,
                    finishOnDismiss = true
                )
            }

            AuthError.ErrorId.AUTH_INVALID_USER_CREDENTIALS -> {
                MessageBar.error(
                    activity = this,
                    textId = R.string.error_wrong_username_or_password
                )
            }

            // Joins the two strings with a space and adds actions to open a mail app or contact
            // support. If MessageBar.make returns null, nothing is shown.
            AuthError.ErrorId.AUTH_USER_NOT_VERIFIED -> {
                // Begin building the message
                val message = "${getString(R.string.error__account_not_verified)} " +
                        getString(R.string.create_account__verification_mail_follow_link)

                MessageBar.make(
                    activity = this,
                    builderFunction = {
                        text = message
                        type = MessageBar.Type.ERROR
                        addAction(getString(R.string.open_mail_app)) {
                            Navigation.startEmailApp(this@LoginActivity)
                        }
                        addAction(getString(R.string.contact_support)) {
                            Navigation.Helper.contactUs(this@LoginActivity)
                        }
                    }
                )?.show()
            }

            else -> {
                MessageBar.error(this)
            }
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an index activity already in the task is brought forward and
     * the activities above it are closed. The auth_type extra is null when the type could not be
     * detected.
     */
    fun onAuthSuccess(authType: AuthManager.AuthType?) {
        Navigation.Builder(this@LoginActivity)
            .uri(Navigation.buildActivityUri("index"))
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putBoolean("just_logged_in", true)
            .putString("auth_type", authType?.name)
            .start()
    }

    override fun onStart() {
        super.onStart()
        screenStart("Login")
    }
}
