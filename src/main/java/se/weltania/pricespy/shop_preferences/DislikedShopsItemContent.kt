/*
 * Draws the disliked-shop row at a given index, with the shop's name, its logo and a click action
 * bound to its id.
 */
package se.weltania.pricespy.shop_preferences

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.user.model.Shop

class DislikedShopsItemContent(
    private val shops: List<Shop>,
    private val onClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = shops[index]
        // Keying by shop id keeps remembered row state with its shop when the list changes.
        androidx.compose.runtime.key(item.id) {
            ShopPreferencesItem(
                title = item.name,
                shopIconUrl = item.logo,
                action = DislikedShopClickAction(onClick, item),
            )
        }
    }
}
