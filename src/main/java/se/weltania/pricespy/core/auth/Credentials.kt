/*
 * Token set whose expiry is compared against the current Unix time in seconds.
 */
package se.weltania.pricespy.core.auth

import kotlinx.datetime.Clock

sealed interface Credentials {
    val accessToken: String
    val refreshToken: String?
    val expiresAt: Long?
    val expiresIn: Long

    /**
     * Returns `true` if the token has expired
     */
    fun isExpired(): Boolean {
        val currentTime = Clock.System.now().epochSeconds
        // Elvis binds tighter than >=, so a null expiresAt becomes 0 and counts as expired.
        return currentTime >= expiresAt ?: 0
    }
}
