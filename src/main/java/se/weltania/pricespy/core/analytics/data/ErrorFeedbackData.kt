/*
 * The analytics event for a user's report of a wrong offer, with the kind of fault as
 * "error_type".
 */
package se.weltania.pricespy.core.analytics.data

import se.weltania.pricespy.core.offers.model.OfferError

/**
 * The user reported a fault in an offer.
 */
data class ErrorFeedbackData(val offerError: OfferError) : EventData {
    override val eventName = "error_feedback"
    /**
     * The when has no else branch, so each OfferError subtype must have a case here before the
     * code compiles.
     */
    override val parameters: Map<String, Any?> = mapOf(
        "error_type" to when (offerError) {
            is OfferError.WrongPrice -> "price"
            is OfferError.WrongProduct -> "wrong_product"
            is OfferError.WrongStock -> "stock"
        },
    )
}
