/*
 * Retries a request that got an HTTP 401 once with a freshly refreshed bearer token, and logs the
 * user out if that retry is also rejected. OkHttp calls authenticate on each 401, and the retry
 * count header set by reAuth tells the first attempt from the retry. On the first 401 the request
 * has no count, so it reads as 0, and the request is rebuilt with the new token and a count of 1.
 * A second 401 on that rebuilt request has a count of 1, so the authenticator gives up and returns
 * null, and OkHttp hands the 401 to the caller.
 */
package se.weltania.pricespy.api

import co.touchlab.kermit.Logger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.LogoutData
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

/**
 * Handles Auth-401 responses and retrying automatically.
 */
object OkHttpAuthenticator : Authenticator {

    private const val TAG = "OkHttpAuthenticator"
    private const val MAX_RETRY = 1
    private const val MAX_AUTH_WAIT_SECONDS = 5

    /**
     * True only when the request already carries an Authorization header and has been retried at
     * least MAX_RETRY times.
     */
    private fun Request.isFailedAuthRetry(): Boolean {
        return header("Authorization") != null && getRetryCount() >= MAX_RETRY
    }

    private fun setupReAuthRequest(oldRequest: Request): Request? {
        // The refreshed access token comes from AuthManager; a null or blank token means no retry
        // is made.
        val authToken = AuthManager.refreshCredentials(true)?.accessToken

        return when {
            authToken.isNullOrBlank() -> {
                Logger.v(TAG) { "No auth token" }
                null
            }

            else -> {
                Logger.v(TAG) { "Rewrite ${oldRequest.url} with auth token" }
                oldRequest.reAuth(authToken)
            }
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        return when {
            response.request.isFailedAuthRetry() -> {
                Logger.w(TAG) { "Giving up trying to authenticate" }

                // Logs out and records the forced logout only while the login has not yet expired,
                // so an already expired session is not reported again.
                if (!AuthManager.isLoginExpired()) {
                    Tracking.trackEvent(TrackerEvent(
                        "auth",
                        "logout-forced",
                        response.code.toString()
                    ))
                    Analytics.logEvent(LogoutData)
                    AuthManager.logout()
                }

                // Returning null tells OkHttp to stop retrying and deliver this 401 response.
                null
            }

            else -> {
                Logger.d(TAG) { "Re-auth: ${response.request.url}" }
                return setupReAuthRequest(response.request)
            }
        }
    }
}
