package se.weltania.pricespy.core.privacy

import kotlinx.coroutines.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.ObleraPrivacyPermissionsQuery

/**
 * The account's privacy permissions from the BFF. A GraphQL error, a failed request or a
 * permission the answer leaves out gives a failed Result.
 */
class SchibstedPrivacyPermissionsRepoImpl : ObleraPrivacyPermissionsRepo {

    override suspend fun getAnalyticsAndProductDevelopment(pulseEnvId: String): Result<Boolean> =
        try {
            val permissions = GqlClient.executeQuery(ObleraPrivacyPermissionsQuery(pulseEnvironmentID = pulseEnvId))
                .dataAssertNoErrors.obleraPrivacyPermissions
            Result.success(
                permissions?.global?.analyticsAndProductDevelopment
                    ?: throw NoSuchElementException("No analytics permission for $pulseEnvId"),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
