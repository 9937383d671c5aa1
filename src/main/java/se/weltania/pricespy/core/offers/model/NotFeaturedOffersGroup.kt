/*
 * Wraps a list of offers as one entry that an offer list can display.
 */
package se.weltania.pricespy.core.offers.model

data class NotFeaturedOffersGroup(val offers: List<Offer>) : OfferListDisplayable
