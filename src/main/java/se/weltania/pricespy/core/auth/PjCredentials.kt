/*
 * Serializable token set that maps snake_case JSON keys onto Credentials; expires holds the
 * absolute time checked by isExpired, and refresh_token may be absent.
 */
package se.weltania.pricespy.core.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PjCredentials(
    @SerialName("access_token")
    override val accessToken: String,

    @SerialName("refresh_token")
    override val refreshToken: String? = null,

    @SerialName("expires")
    override val expiresAt: Long,

    @SerialName("expires_in")
    override val expiresIn: Long
) : Credentials
