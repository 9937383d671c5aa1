/*
 * Fixes a list index into a shop click callback, so a one-argument reference reports the shop
 * together with that index.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.shops.model.Shop

internal class ShopIndexClickAdapter(
    private val onShopClick: (Shop, Int) -> Unit,
    private val index: Int,
) {

    fun onShopClicked(shop: Shop) {
        onShopClick.invoke(
            shop,
            index,
        )
    }
}
