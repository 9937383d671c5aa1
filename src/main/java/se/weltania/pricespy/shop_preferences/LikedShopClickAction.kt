/*
 * Passes a tap on a liked shop row to the click callback, using that shop's id.
 */
package se.weltania.pricespy.shop_preferences

import se.weltania.pricespy.core.user.model.Shop

class LikedShopClickAction(
    val onClick: (String) -> Unit,
    val shop: Shop,
): () -> Unit {
    override fun invoke() {
        onClick(shop.id)
    }
}
