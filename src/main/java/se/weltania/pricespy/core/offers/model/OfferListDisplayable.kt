/*
 * A sealed marker type, so only types in this module and package can implement it and a when over
 * its subtypes can be exhaustive.
 */
package se.weltania.pricespy.core.offers.model

sealed interface OfferListDisplayable
