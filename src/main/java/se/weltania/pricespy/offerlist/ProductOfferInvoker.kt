/*
 * Binds a product offer to a selection callback and exposes an invoke with no parameters that
 * forwards it.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.model.ProductOffer

private class ProductOfferInvoker(
    private val onSelected: (ProductOffer) -> Unit,
    private val productOffer: ProductOffer,
) {

    fun invoke() {
        onSelected.invoke(productOffer)
    }
}
