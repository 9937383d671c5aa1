/*
 * Turns a two-argument shop selection callback into a one-argument one by supplying the stored
 * list index.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.shops.model.Shop

internal class ShopIndexSelectAdapter(
    private val onShopSelect: (Shop, Int) -> Unit,
    private val index: Int,
) {

    fun onShopSelected(shop: Shop) {
        onShopSelect.invoke(
            shop,
            index,
        )
    }
}
