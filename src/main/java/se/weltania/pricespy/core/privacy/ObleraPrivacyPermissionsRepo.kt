/*
 * Asks whether analytics and product development is permitted for a pulseEnvId, returning a
 * Result.
 */
package se.weltania.pricespy.core.privacy

interface ObleraPrivacyPermissionsRepo {
    suspend fun getAnalyticsAndProductDevelopment(pulseEnvId: String): Result<Boolean>

    companion object {
        fun create(): ObleraPrivacyPermissionsRepo = SchibstedPrivacyPermissionsRepoImpl()
    }
}
