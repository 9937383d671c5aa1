/*
 * Keeps the app's current credentials as a StateFlow fed by a CredentialStorage, and gets,
 * refreshes or clears them through two token clients. Login, logout and async refresh each launch
 * on a private IO scope. refreshCredentials runs under a mutex and picks a path by the type of the
 * current credentials. Each successful token result goes through updateCredentials into storage,
 * which then feeds the credentials flow. isAuthInProgress is raised when an auth step starts and
 * lowered on store or failure, and it limits forced refreshes. After logout, a collector watches
 * the flow and asks for a new client token whenever it emits null.
 */
package se.weltania.pricespy.core.auth

import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.LoginData

class CredentialManager internal constructor(
    private val pjTokenClient: PjTokenClient,
    private val obleraTokenClient: ObleraTokenClient?,
    private val credentialStorage: CredentialStorage,
    private val retryLogin: (CredentialManager, String?) -> Unit
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Mutex is not reentrant, so logout, called while this lock is held, only launches a new
     * coroutine, and that coroutine waits for the lock to be released.
     */
    private val mutex = Mutex()

    // Guarded by mutex
    private var refreshCollectorJob: Job? = null

    // Watch out for circular references in property initializers
    val credentials: StateFlow<Credentials?> = credentialStorage.credentials
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = NotLoaded
        )

    /**
     * Volatile because the flag is written from IO threads and read from callers on other threads.
     */
    @Volatile
    var isAuthInProgress = false
        private set

    @JvmOverloads
    fun refreshCredentialsAsync(tryForceRefresh: Boolean = false) {
        scope.launch {
            refreshCredentials(tryForceRefresh)
        }
    }

    /**
     * Until something subscribes to credentials, this stays NotLoaded, since WhileSubscribed only
     * starts collecting storage then.
     */
    val crtCredentials: Credentials? get() = credentials.value
    /**
     * Only Oblera credentials count as logged in, so a client token or NotLoaded gives false.
     */
    val isLoggedIn: Boolean get() = crtCredentials is ObleraCredentials

    fun finalizeLogin(
        authorizationCode: String,
        codeVerifier: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        scope.launch {
            isAuthInProgress = true
            // Without an Oblera client the coroutine ends here with no callback.
            val result = obleraTokenClient?.getCredentials(authorizationCode, codeVerifier) ?: return@launch
            if (result.isSuccess) {
                // updateCredentials stores the token and lowers the flag before the pause and the
                // success callback.
                result.getOrThrow().also { updateCredentials(it) }
                delay(1000) // Short pause before reporting the login as done
                onSuccess?.invoke()
                Analytics.logEvent(LoginData)
            } else {
                result.exceptionOrNull()?.also {
                    isAuthInProgress = false
                    Logger.e(it) { "Failed Oblera auth" }
                    Analytics.logError(Throwable("Failed Oblera login"))
                    onError?.invoke(it)
                }
            }
        }
    }

    /**
     * Only a null emission triggers a forced refresh, and NotLoaded is not null. With null current
     * credentials, refreshCredentials takes the client-token path.
     */
    private inner class CredentialRefreshCollector : FlowCollector<Credentials?> {
        override suspend fun emit(value: Credentials?) {
            if (value == null) {
                // Back to nullability hell. If we are logged out (null credentials) we need to refresh
                refreshCredentials(true)
            }
        }
    }

    fun logout() {
        scope.launch {
            isAuthInProgress = true
            updateCredentials(null)
            // Check and set under the lock, so only one collector coroutine runs. A later logout
            // just clears storage and returns.
            val collectorRunning = mutex.withLock {
                (refreshCollectorJob?.isActive == true).also {
                    if (!it) refreshCollectorJob = coroutineContext[Job]
                }
            }
            if (collectorRunning) return@launch
            // Collecting a StateFlow never completes, so this coroutine stays the recorded job
            // until the scope is cancelled.
            credentials.collect(CredentialRefreshCollector())
        }
    }

    /**
     * A forced refresh is skipped while another auth step is in progress, so the null collector
     * cannot force refreshes in a loop.
     */
    suspend fun refreshCredentials(tryForceRefresh: Boolean = false): Credentials? {
        // If we are refreshing from same login again (forcing) when we have called
        // login previous, then force only one time (dont try refresh again and again)
        val forceRefresh = tryForceRefresh && !isAuthInProgress

        return mutex.withLock {
            // Null means storage was cleared, so a client token is requested with no previous
            // credentials. NotLoaded falls to the else branch.
            when (val crtCredentials: Credentials? = crtCredentials) {
                null -> {
                    isAuthInProgress = true
                    val result = pjTokenClient.refreshCredentials(null)
                    if (result.isSuccess) {
                        updateCredentials(result.getOrThrow())
                    } else {
                        isAuthInProgress = false
                        Analytics.logError(Throwable("Failed Client refresh, try login"))
                    }
                    result.getOrNull()
                }

                else -> {
                    // Now we are logged in and need to check when credentials is expired
                    // Return the cache if it has not expired yet
                    val now = Clock.System.now().epochSeconds
                    // A missing expiry counts as 0, so it is always expired. For example, with
                    // expiresAt 1000 and now 1000 the credentials are timed out.
                    val authTimedOut = (crtCredentials.expiresAt ?: 0) <= now

                    // The return leaves refreshCredentials directly because withLock is inline,
                    // and the lock is still released.
                    if (!forceRefresh && !authTimedOut) return crtCredentials

                    isAuthInProgress = true
                    return refreshProviderCredentials(crtCredentials)
                }
            }
        }
    }

    private suspend fun refreshProviderCredentials(
        crtCredentials: Credentials
    ): Credentials? {
        return when (crtCredentials) {
            is PjCredentials -> {
                val result = pjTokenClient.refreshCredentials(crtCredentials)
                if (result.isSuccess) {
                    updateCredentials(result.getOrThrow())
                } else {
                    isAuthInProgress = false
                    Analytics.logError(Throwable("Failed Client refresh, logged out"))
                    // Clears storage, and the collector then requests a fresh client token.
                    logout()
                }
                result.getOrNull()
            }
            is ObleraCredentials -> {
                // Without a Oblera client the result is null: storage is left untouched and
                // null is returned.
                val result = obleraTokenClient?.refreshCredentials(crtCredentials)
                if (result != null) {
                    if (result.isSuccess) {
                        updateCredentials(result.getOrThrow())
                    } else {
                        isAuthInProgress = false
                        Analytics.logError(Throwable("Failed Oblera refresh, logged out"))
                        logout()
                    }
                }
                result?.getOrNull()
            }
            // NotLoaded makes no request.
            NotLoaded -> null
        }
    }

    private suspend fun updateCredentials(newCredentials: Credentials?) {
        when (newCredentials) {
            null -> credentialStorage.clearCurrent()
            else -> {
                // For example, with expiresIn 3600 at now 1000, the stored expiresAt is 4590.
                val expireAfterMinusTimeOut = if (newCredentials is ObleraCredentials) {
                    // Dont forget to remove around 10 seconds for the request as expires timeout before getting result
                    val expiresAt = Clock.System.now().epochSeconds + newCredentials.expiresIn - 10
                    newCredentials.copy(expiresAt = expiresAt)
                } else {
                    newCredentials
                }
                credentialStorage.store(expireAfterMinusTimeOut)
            }
        }
        isAuthInProgress = false
    }

    companion object

    /**
     * Source of truth for credentials. Storing or clearing is expected to show up in credentials,
     * which this class relies on to update its StateFlow.
     */
    interface CredentialStorage {
        val credentials: Flow<Credentials?>
        suspend fun store(newCredentials: Credentials)
        suspend fun clearCurrent()
        suspend fun clearAll()
    }

    /**
     * Placeholder that is distinct from null, so the logout collector ignores it.
     * refreshCredentials sees its null expiry as timed out and returns null.
     */
    data object NotLoaded : Credentials {
        override val expiresAt: Long? = null
        override val expiresIn: Long = 0
        override val accessToken: String = ""
        override val refreshToken: String? = null
    }
}
