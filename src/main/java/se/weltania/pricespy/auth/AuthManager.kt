package se.weltania.pricespy.auth

import android.content.Context
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.oblera.account.webflows.client.Environment
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import org.apache.amber.oauth2.common.message.types.GrantType
import org.apache.amber.oauth2.common.token.OAuthToken
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.api.Auth
import se.weltania.pricespy.core.auth.AuthError
import se.weltania.pricespy.core.auth.CredentialManager
import se.weltania.pricespy.core.auth.Credentials
import se.weltania.pricespy.core.auth.ObleraTokenClient
import se.weltania.pricespy.core.auth.PjCredentials
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.core.auth.ObleraCredentials
import se.weltania.pricespy.login.LoginActivity
import se.weltania.pricespy.login.ObleraAccountHelper
import se.weltania.pricespy.login.OnAccountError
import se.weltania.pricespy.login.OnAccountSuccess
import se.weltania.pricespy.login.model.Account
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.Navigation

/**
 * Any other Credentials type maps to "none".
 */
fun Credentials.debugLoginType(): String = when(this) {
    is PjCredentials -> "client"
    is ObleraCredentials -> "account"
    else -> "none"
}

/**
 * Log-in state of the app's user and the ways to log in and out. Tokens are kept by a
 * [CredentialManager] over a [DefaultCredentialStorage]: PJ tokens from the PJ API's token
 * endpoint (the PJ password log-in and the external log-ins through Facebook or an Oblera account,
 * the legacy types) and Oblera account tokens.
 */
object AuthManager {

    enum class AuthType { LEGACY_PJ, LEGACY_SCH, LEGACY_FACEBOOK }

    /**
     * serverId is not passed to ClientConfiguration. It is only used when requesting the one-time
     * code.
     */
    data class ObleraConfig(
        val environment: Environment,
        val clientId: String,
        val redirectUrl: String,
        val serverId: String
    )

    private const val CLIENT_ID = "YOUR_CLIENT_ID"
    private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
    private const val USER_DATA_TIMEOUT_MS = 30_000L

    private val scope = MainScope()

    private val appContext: Context get() = PjApplication.getInstance().applicationContext

    private val storage by lazy { DefaultCredentialStorage(appContext) { LocaleInfo.getApiSite() } }

    private val pjTokenClient by lazy {
        PjTokenClient(
            clientId = CLIENT_ID,
            clientSecret = CLIENT_SECRET,
            deviceName = DeviceInfo.getDeviceName(),
            apiUrl = { LocaleInfo.getSite().apiBaseUrl },
            clientEngine = OkHttp.create(),
        )
    }

    private val credentialManager by lazy {
        val obleraConfig = { LocaleInfo.getSite().obleraAccountConfig }
        CredentialManager(
            pjTokenClient = pjTokenClient,
            obleraTokenClient = ObleraTokenClient(
                clientId = { obleraConfig()?.clientId.orEmpty() },
                redirectUrl = { obleraConfig()?.redirectUrl.orEmpty() },
                apiUrl = { obleraConfig()?.environment?.url?.toString().orEmpty() },
                clientEngine = OkHttp.create(),
            ),
            credentialStorage = storage,
            retryLogin = { manager, _ -> manager.refreshCredentialsAsync(true) },
        ).also { manager ->
            // Tokens saved by the old auth code are moved in first. Collecting keeps the manager's
            // credentials following the storage, so the current log-in state can be read at once,
            // and the requests' token header on the current token.
            scope.launch(Dispatchers.IO) {
                @Suppress("DEPRECATION")
                storage.migrateLegacyCredentials()
                manager.credentials.collect { credentials ->
                    credentials?.accessToken?.takeIf { it.isNotEmpty() }?.let(Auth::setTokenHeader)
                }
            }
        }
    }

    /** The Oblera log-in flow started from the login screen, until its result has been handled. */
    private var obleraHelper: ObleraAccountHelper? = null

    /**
     * Oblera account tokens, and PJ tokens of a user (those that come with a refresh token; client
     * tokens come without), are a logged-in user.
     */
    private fun isUserLogin(credentials: Credentials?): Boolean =
        credentials is ObleraCredentials || (credentials is PjCredentials && !credentials.refreshToken.isNullOrBlank())

    /**
     * No one is logged in before a site is chosen (the first start's site selection asks): the
     * tokens are kept per site, so the credential manager starts only once there is one.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = LocaleInfo.getApiSite() != null && isUserLogin(credentialManager.crtCredentials)

    val isLoggedIn: Boolean
        @JvmName("isLoggedInNow") get() = isLoggedIn()

    /**
     * Emits the log-in state once the stored tokens are loaded, then on each change.
     */
    fun subscribeIsLoggedIn(): Flow<Boolean> = credentialManager.credentials
        .filter { it != CredentialManager.NotLoaded }
        .map(::isUserLogin)
        .distinctUntilChanged()

    /**
     * True when there are no tokens or they have expired.
     */
    @JvmStatic
    fun isLoginExpired(): Boolean = credentialManager.crtCredentials?.isExpired() ?: true

    /**
     * Blocks until valid tokens are at hand (fetched anew when expired, or when forced); null when
     * none can be had. Not for the main thread.
     */
    fun refreshCredentials(tryForceRefresh: Boolean = false): Credentials? =
        runBlocking { credentialManager.refreshCredentials(tryForceRefresh) }

    /**
     * Drops the user's tokens; client tokens are fetched in their place.
     */
    @JvmStatic
    fun logout() = credentialManager.logout()

    /**
     * Opens the login screen. From the login screen itself, on a site with a legacy Oblera account,
     * starts the Oblera log-in; its result comes back to the login screen's onActivityResult.
     */
    @JvmStatic
    fun launchAuthUi(context: Context) {
        if (context is LoginActivity && LocaleInfo.getSite().hasLegacyObleraAccount()) {
            obleraHelper = ObleraAccountHelper(context).also { it.startUi() }
        } else {
            Navigation.startActivity(context, Navigation.buildActivityUri("account", "login"))
        }
    }

    /**
     * Opens the user's pages of the site's Oblera account service.
     */
    @JvmStatic
    fun launchProfileUi(context: Context) {
        val config = LocaleInfo.getSite().obleraAccountConfig ?: return
        Navigation.externalOpenWebUrl(context, config.environment.url.toString())
    }

    /**
     * Results of Facebook's login screen carry Facebook's extras; any other result is the Oblera
     * log-in's.
     */
    fun detectLegacyExternalAuthType(data: Intent?): AuthType =
        if (data?.extras?.keySet()?.any { it.startsWith("com.facebook") } == true) {
            AuthType.LEGACY_FACEBOOK
        } else {
            AuthType.LEGACY_SCH
        }

    /**
     * Logs in with what [data] holds: "email" and "password" for [AuthType.LEGACY_PJ]; for the
     * external types, the "id" and "token" that Facebook or the Oblera account gave.
     * The callbacks run on the main thread; errors are [AuthError]s when the API answered.
     */
    fun handleAuthResult(
        authType: AuthType,
        data: Intent?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        scope.launch {
            val result = when (authType) {
                AuthType.LEGACY_PJ -> pjTokenClient.getCredentials(
                    username = data?.getStringExtra("email").orEmpty(),
                    password = data?.getStringExtra("password").orEmpty(),
                )
                AuthType.LEGACY_SCH, AuthType.LEGACY_FACEBOOK -> pjTokenClient.getCredentials(
                    external = if (authType == AuthType.LEGACY_SCH) "oblera" else "facebook",
                    id = data?.getStringExtra("id").orEmpty(),
                    token = data?.getStringExtra("token").orEmpty(),
                )
            }
            result.onSuccess { credentials ->
                startSession(credentials, authType.name)
                onSuccess()
            }.onFailure(onError)
        }
    }

    /**
     * Makes tokens that the old auth task (api/Auth, as Account.login runs it) fetched the session:
     * a password grant's are the user's, with their refresh token; others are client tokens.
     * [onStored] runs on the main thread once the session is in place.
     */
    fun storeToken(token: OAuthToken, grantType: GrantType, onStored: () -> Unit) {
        val expiresIn = token.expiresIn ?: 0L
        val credentials = PjCredentials(
            accessToken = token.accessToken,
            refreshToken = token.refreshToken.takeIf { grantType == GrantType.PASSWORD },
            expiresAt = Clock.System.now().epochSeconds + expiresIn,
            expiresIn = expiresIn,
        )
        scope.launch {
            startSession(credentials, grantType.toString())
            onStored()
        }
    }

    /**
     * Stores [credentials] and waits until the log-in state reads them.
     */
    private suspend fun startSession(credentials: PjCredentials, label: String) {
        storage.store(credentials)
        credentialManager.credentials.first { it == credentials }
        Tracking.trackEvent(TrackerEvent("auth", "login", label))
    }

    /**
     * Handles the result of the Facebook or Oblera log-in screen, then logs in with its account.
     */
    fun handleAuthResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val authType = detectLegacyExternalAuthType(data)
        val onAccount = object : OnAccountSuccess {
            override fun onAccountSuccess(account: Account) {
                val external = Intent()
                    .putExtra("id", account.external?.id)
                    .putExtra("token", account.external?.token)
                handleAuthResult(authType, external, onSuccess, onError)
            }
        }
        val onAccountError = object : OnAccountError {
            override fun onAccountError(exception: Exception?) {
                onError(exception ?: Exception("$authType log-in failed"))
            }
        }
        when (authType) {
            AuthType.LEGACY_FACEBOOK -> {
                val callbackManager = CallbackManager.Factory.create()
                LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        onAccount.onAccountSuccess(Account().apply {
                            setExternal("facebook", result.accessToken.userId, result.accessToken.token)
                        })
                    }

                    override fun onCancel() {}

                    override fun onError(error: FacebookException) = onAccountError.onAccountError(error)
                })
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
            else -> {
                obleraHelper?.handleResponse(requestCode, resultCode, data, onAccount, onAccountError)
                obleraHelper = null
            }
        }
    }

    /**
     * Gives the logged-in user's id, once the user's data is loaded; null when logged out.
     */
    fun getUserId(callback: (String?) -> Unit) {
        if (!isLoggedIn()) return callback(null)
        scope.launch {
            val me = UserData.getUserData() ?: withTimeoutOrNull(USER_DATA_TIMEOUT_MS) {
                UserData.subscribeToUserData(appContext).filterNotNull().first()
            }
            callback(me?.id?.takeIf { it != 0 }?.toString())
        }
    }
}
