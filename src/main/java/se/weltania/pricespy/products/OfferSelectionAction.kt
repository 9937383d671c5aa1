/*
 * Offer-selection callback: reports the click with the offer's mainOffer and showEula true, then
 * hides the sheet.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.offers.model.Offer

fun OfferSelectionAction(activity: ProductActivity) : (Offer) -> Unit = { offer ->
            activity.offerListViewModel.offerClicked(offer, mainOffer = offer.mainOffer, showEula = true)
            activity.productViewModel.hideBottomSheet()
        }
