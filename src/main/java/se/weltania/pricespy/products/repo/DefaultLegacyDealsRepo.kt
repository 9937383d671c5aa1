package se.weltania.pricespy.products.repo

import java.util.concurrent.CancellationException
import se.weltania.pricespy.Config
import se.weltania.pricespy.api.deals.DealsApi
import se.weltania.pricespy.core.products.repo.LegacyDealsRepo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.CampaignManager

/**
 * Default implementation for [LegacyDealsRepo].
 */
class DefaultLegacyDealsRepo(
    private val dealsApi: DealsApi = DealsApi.create(),
) : LegacyDealsRepo {

    override suspend fun getProductIsDeal(productId: String): Result<Boolean> {
        // No product is a deal while the product deals campaign is not active
        if (CampaignManager.checkIsProductDeals().not()) {
            return Result.success(false)
        }

        // Stage and dev sites fall back to the "se" site in developer and beta builds
        var serverName = LocaleInfo.getApiSite()
        if (Config.isDeveloperMode() || Config.isBeta() == true) {
            serverName = when {
                serverName.contains("stage") -> "se"
                serverName.contains("dev") -> "se"
                else -> serverName
            }
        }

        // The endpoint takes a list, so the single id is wrapped.
        val body = mapOf("product_ids" to listOf(productId))
        return try {
            // A null response, null items or no item whose product id string equals productId all
            // give success(false), not a failure.
            val result = dealsApi.getProductIsDealList(body, serverName)?.items?.firstOrNull { item ->
                item.product?.id?.toString() == productId
            } != null
            Result.success(result)
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so coroutine cancellation propagates instead of
            // becoming a failure result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
