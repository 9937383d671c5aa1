/*
 * Holds one product offer so that a call with no arguments passes it to the selection callback.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.model.ProductOffer

private class ProductOfferActionInvoker(
    private val onSelected: (ProductOffer) -> Unit,
    private val productOffer: ProductOffer,
) {

    fun invoke() {
        onSelected.invoke(productOffer)
    }
}
