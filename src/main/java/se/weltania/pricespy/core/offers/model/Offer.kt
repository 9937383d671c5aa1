/*
 * Pairs a main offer with optional alternative offers and a deal flag, as one offer-list entry.
 */
package se.weltania.pricespy.core.offers.model

data class Offer(
	val mainOffer: ProductOffer,
	val alternativeOffers: List<ProductOffer> = emptyList(),
	val isDeal: Boolean = false,
) : OfferListDisplayable
