/*
 * Decodes a token response with kotlinx.serialization into Credentials.
 */
package se.weltania.pricespy.core.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * expiresAt alone has no SerialName, so its JSON key stays expiresAt.
 */
@Serializable
data class ObleraCredentials(
    @SerialName("access_token") override val accessToken: String,
    @SerialName("refresh_token") override val refreshToken: String?,
    @SerialName("expires_in") override val expiresIn: Long,
    override val expiresAt: Long?,
) : Credentials
