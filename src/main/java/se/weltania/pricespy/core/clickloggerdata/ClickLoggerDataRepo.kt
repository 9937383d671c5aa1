package se.weltania.pricespy.core.clickloggerdata

import kotlinx.coroutines.CancellationException
import se.weltania.pricespy.core.api.rest.clickloggerdata.ClickLoggerDataApi

/**
 * The click logger's data (segment, cost per click, currency) for an offer, used by the revenue
 * tracking of click-outs.
 */
class ClickLoggerDataRepo(
    private val api: ClickLoggerDataApi = ClickLoggerDataApi.default,
) {
    /** Fails when the request fails or the click logger knows nothing about the offer. */
    suspend fun getOfferData(shopId: String, shopOfferId: String): Result<ClickLoggerDataApi.ClickLoggerData> =
        try {
            api.getOfferData(shopId, shopOfferId)
                ?.let { Result.success(it) }
                ?: Result.failure(NoSuchElementException("No click logger data for offer $shopId-$shopOfferId"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    companion object {
        fun create(): ClickLoggerDataRepo = ClickLoggerDataRepo()
    }
}
