package se.weltania.pricespy.auth

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import se.weltania.pricespy.core.auth.Credentials
import se.weltania.pricespy.core.auth.PjCredentials

/**
 * Tokens as the old auth code saved them (model/AuthData as JSON, one entry per market).
 */
@Serializable
internal data class LegacyAuthData(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: Long = 0,
    val expiresTimestamp: Long = 0,
    val grantType: String? = null,
) {
    /**
     * Null without an access token. Only a user (password) grant keeps its refresh token: client
     * tokens are fetched anew rather than refreshed.
     */
    fun toCredentials(): Credentials? {
        val token = accessToken?.takeIf { it.isNotBlank() } ?: return null
        return PjCredentials(
            accessToken = token,
            refreshToken = refreshToken.takeIf { grantType.equals("password", ignoreCase = true) },
            expiresAt = expiresTimestamp,
            expiresIn = expiresIn,
        )
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Null when [data] is not such JSON.
         */
        fun fromJson(data: String): LegacyAuthData? =
            runCatching { json.decodeFromString(serializer(), data) }.getOrNull()
    }
}
