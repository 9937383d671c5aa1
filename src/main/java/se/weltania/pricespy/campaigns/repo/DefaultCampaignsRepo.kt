/*
 * Implements the repository over CampaignsApi, wrapping the response in a Result and turning a
 * null response or any thrown exception into a failure.
 */
package se.weltania.pricespy.campaigns.repo

import java.util.concurrent.CancellationException
import kotlin.Result
import se.weltania.pricespy.api.campaigns.CampaignsApi
import se.weltania.pricespy.api.model.campaigns.CampaignItemList

class DefaultCampaignsRepo(
        private val campaignsApi: CampaignsApi = CampaignsApi.create()
): CampaignsRepo {

    override suspend fun getCampaignItems(
            campaignId: Int,
            sort: String?,
            limit: Int?,
            filters: String?
    ): Result<CampaignItemList> {
        return try {
            val campaignItems = campaignsApi.getCampaignItems(campaignId = campaignId, sort = sort, limit = limit, filters = filters)
            // checkNotNull throws IllegalStateException on null, which the catch below turns into
            // a failed Result.
            Result.success(checkNotNull(campaignItems) { "empty campaign items response" })
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of reporting it as a
            // failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
