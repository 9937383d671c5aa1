/*
 * Offer-click callback that ignores null offers and reports the rest by a fresh OfferId built from
 * shopId and shopOfferId.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.offers.model.ProductOffer

fun ProductOfferClickAction(activity: ProductActivity) : (ProductOffer?) -> Unit = { offer ->
            if (offer != null) {
                activity.offerListViewModel.offerClicked(
                    ProductOffer.OfferId(offer.id.shopId, offer.id.shopOfferId)
                )
            }
        }
