/*
 * Runs an external-account login through the Oblera webflows client, from a shared client
 * configured once from the current site's settings. startUi opens the library's authentication
 * screen, and the activity result starts observing AuthResultLiveData. For a signed-in user, the
 * helper fetches the profile, copies the email onto the pending Account when it is blank, and
 * requests a one-time code for the site's server id. The Account then carries that code and goes
 * to the success callback, while each failure becomes an Exception for the error callback.
 */
package se.weltania.pricespy.login

import android.content.Intent

import com.oblera.account.webflows.activities.AuthResultLiveData
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.api.HttpError
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.ClientConfiguration
import com.oblera.account.webflows.client.LoginError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

import okhttp3.OkHttpClient

import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.login.model.Account
import se.weltania.pricespy.user.LocaleInfo

import timber.log.Timber

/**
 * Every instance runs the shared setup, so the client exists before startUi only if the site
 * config was usable.
 */
class ObleraAccountHelper(val activity: ActivityBase) : ExternalAccountHelper {
    override val trackingTag = "Oblera"
    override val networkName = "oblera"

    init {
        setupClient(activity)
    }

    companion object {
        /**
         * Static init of Oblera library, can be done once per application lifetime
         */
        fun setupClient(base: ActivityBase) {
            // This makes setup happen once across instances, and later instances never rebuild the
            // client.
            if (!this::schClient.isInitialized) {
                val config = LocaleInfo.getSite().obleraAccountConfig
                    ?.takeIf {
                        // If the client id or redirect URL is blank, config is null and schClient
                        // stays uninitialized, so reading it in startUi throws
                        // UninitializedPropertyAccessException.
                        !it.clientId.isBlank() && !it.redirectUrl.isBlank()
                    }?.let {
                        ClientConfiguration(it.environment, it.clientId, it.redirectUrl)
                    }

                if (config != null) {
                    schClient = Client(base.applicationContext, config, OkHttpClient.getDefaultPjClient())
                    // The management activity gets the same client instance that startUi uses.
                    AuthorizationManagementActivity.setup(schClient)
                }
            }
        }

        /**
         * Used to separate in ActivityResult
         */
        const val OBLERA_REQUEST_CODE = 65

        lateinit var schClient: Client
    }

    fun handleNotAuthed(authed: NotAuthed, onAccountError: OnAccountError) {
        // Only LoginFailed reaches the error callback; any other NotAuthed is logged and neither
        // callback runs.
        when (authed) {
            is NotAuthed.LoginFailed -> {
                reportLoginError(authed.error, onAccountError)
            }
            else -> {
                Timber.tag("ObleraAccountHelper").w("Ignoring auth error: $authed")

            }
        }
    }

    fun handleUserResult(
        result: Either<NotAuthed, User>?,
        pendingAccount: Account?,
        onSuccess: OnAccountSuccess,
        onAccountError: OnAccountError
    ) {
        // A null account is replaced by a fresh Account, which receives the profile email and
        // later the one-time code.
        var pendingAccount = pendingAccount ?: Account()

        result?.foreach { user ->
            user.fetchProfileData { result ->
                result.foreach { it ->
                    AuthResultLiveData.get().removeObservers(activity)
                    Timber.tag("ObleraAccountHelper").d("Got profile data: $it")
                    // An existing email wins: an account with a blank address takes the profile
                    // email, while one that already has an address keeps it.
                    if (pendingAccount.emailAddress.isNullOrBlank()) {
                        pendingAccount.emailAddress = it.email
                    }

                    // If no server id is configured, the code is requested with an empty string.
                    val serverId = LocaleInfo.getSite()?.obleraAccountConfig?.serverId ?: ""
                    requestOneTimeCode(user, serverId, pendingAccount, onSuccess, onAccountError)
                }.left().foreach {
                    reportHttpError(it, onAccountError)
                }

            }
        }?.left()?.foreach {
            // A NotAuthed result is routed here, while a null result skips the whole chain and
            // ends in the "No result" error.
            handleNotAuthed(it, onAccountError)
        } ?: run {
            // no result
            onAccountError.onAccountError(Exception("No result from Oblera"))
        }
    }

    /**
     * A server error response passes its body as the message, and an unexpected failure is wrapped
     * as the cause.
     */
    fun reportHttpError(it: HttpError, onAccountError: OnAccountError) {
        when (it) {
            is HttpError.ErrorResponse -> {
                onAccountError.onAccountError(Exception(it.body))
            }
            is HttpError.UnexpectedError -> {
                onAccountError.onAccountError(Exception(it.cause))
            }
        }
    }

    fun reportLoginError(
        it: LoginError,
        onAccountError: OnAccountError
    ) {
        // The two object cases get fixed messages, and the other cases reuse the library's error
        // field or message.
        when (it) {
            LoginError.AuthStateReadError -> {
                onAccountError.onAccountError(Exception("Failed to read stored AuthState"))
            }
            LoginError.UnsolicitedResponse -> {
                onAccountError.onAccountError(Exception("Auth response not matching stored AuthState"))
            }

            is LoginError.AuthenticationErrorResponse -> {
                onAccountError.onAccountError(Exception(it.error.error))
            }
            is LoginError.TokenErrorResponse -> {
                onAccountError.onAccountError(Exception(it.error.error))
            }
            is LoginError.UnexpectedError -> {
                onAccountError.onAccountError(Exception(it.message))
            }
        }
    }

    fun requestOneTimeCode(
        user: User,
        serverId: String,
        newUser: Account,
        success: OnAccountSuccess,
        onAccountError: OnAccountError
    ) {
        // The code arrives asynchronously and is stored under networkName with the user's uuid
        // before the success callback fires.
        user.oneTimeCode(serverId) {
            it
                .foreach {
                    newUser.setExternal(networkName, user.uuid, it)
                    Timber.tag("ObleraAccountHelper").w("create user: $newUser")

                    success.onAccountSuccess(newUser)
                }
                .left().foreach {
                    reportHttpError(it, onAccountError)
                }
        }
    }

    override fun handleResponse(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onSuccess: OnAccountSuccess,
        onError: OnAccountError
    ) {
        // All three result arguments are ignored, because the outcome is read from
        // AuthResultLiveData and starts from an empty Account.
        populateAccount(Account(), onSuccess, onError)
    }

    override fun populateAccount(
        myAccount: Account?,
        onSuccess: OnAccountSuccess,
        onAccountError: OnAccountError
    ) {
        // Removing earlier observers first stops a repeated call from adding a second handler for
        // the same emission.
        AuthResultLiveData.get().removeObservers(activity)
        AuthResultLiveData.get().observe(activity, { either ->
            handleUserResult(either, myAccount, onSuccess, onAccountError)
        })
    }

    /**
     * Launch appropriate UI from the login flow
     */
    override fun startUi() {
        // The request code lets the activity tell this flow's result apart from other activity
        // results.
        activity.startActivityForResult(
            schClient.getAuthenticationIntent(activity),
            OBLERA_REQUEST_CODE
        )
    }
}
