package se.weltania.pricespy.offerlist

import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.feedback.FeedbackApi
import se.weltania.pricespy.core.offers.model.OfferError
import se.weltania.pricespy.core.offers.repo.FeedbackRepo
import se.weltania.pricespy.model.Feedback

/**
 * Sends an offer's error report as feedback (POST internals/feedback). A report without an offer
 * has an empty message; the server refuses it, and any answer other than 2xx is a failure.
 */
class DefaultFeedbackRepo(
    private val defaultAdditionalInfo: String,
    private val feedbackApi: FeedbackApi = FeedbackApi.create(),
) : FeedbackRepo {

    override suspend fun reportError(offerError: OfferError): Result<Any> =
        try {
            val response = feedbackApi.postFeedback(offerError.toFeedback().createValues)
            if (response.isSuccessful) Result.success(response.body() ?: Unit) else Result.failure(HttpException(response))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override fun isPriceErrorReportingActive(): Boolean = ApiSettings.isPriceErrorReportingActive()

    private fun OfferError.toFeedback(): Feedback {
        val offer = productOffer
        return Feedback().also { feedback ->
            feedback.message = offer?.let { "Error report on ${it.productName ?: it.productId} at ${it.shop?.name ?: it.id.shopId}" }.orEmpty()
            feedback.uri = offer?.externalUri
            feedback.productId = offer?.productId
            feedback.priceId = offer?.id?.shopOfferId
            feedback.storeId = offer?.id?.shopId
            feedback.priceValue = offer?.priceExclShip?.toString()
            feedback.stockStatus = offer?.stock?.stockStatus?.name?.lowercase()
            feedback.additionalInfo = defaultAdditionalInfo
            feedback.agentTypeKey = when (this) {
                is OfferError.WrongPrice -> Feedback.TYPE_PRICE
                is OfferError.WrongStock -> Feedback.TYPE_STOCK
                is OfferError.WrongProduct -> Feedback.TYPE_WRONG_PRODUCT
            }
        }
    }
}
