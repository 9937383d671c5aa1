/*
 * Contract for sending offer error reports, with a check for whether price-error reporting is
 * switched on.
 */
package se.weltania.pricespy.core.offers.repo

import se.weltania.pricespy.core.offers.model.OfferError

interface FeedbackRepo {
	suspend fun reportError(offerError: OfferError): Result<Any>
	fun isPriceErrorReportingActive(): Boolean
}
