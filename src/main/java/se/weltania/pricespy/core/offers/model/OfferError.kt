/*
 * A closed set of error reports: wrong price, wrong stock or wrong product, each optionally tied
 * to the product offer it concerns.
 */
package se.weltania.pricespy.core.offers.model

sealed interface OfferError {
	val productOffer: ProductOffer?

	data class WrongPrice(override val productOffer: ProductOffer?): OfferError
	data class WrongStock(override val productOffer: ProductOffer?): OfferError
	data class WrongProduct(override val productOffer: ProductOffer?): OfferError
}
