/*
 * Draws the favourite heart for one popular product, filled when the product belongs to at least
 * one list. A click runs a ToggleFavoriteAction, which toggles the favourite or opens the login
 * dialog.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.HeartIconButton

class PopularProductItemContent(
    private val onFavoriteToggle: (ProductDisplayable) -> Unit,
    private val showLoginDialog: MutableState<Boolean>
) {
    @Composable
    fun PopularProductItem(scope: ColumnScope, product: ProductDisplayable, index: Int) {
        // Null and empty listIds both count as not a favourite; one or more ids make the heart
        // active.
        val isFavorite = product.listIds.isNullOrEmpty().not()
        HeartIconButton(
            onClick = ToggleFavoriteAction(onFavoriteToggle, product, showLoginDialog),
            active = isFavorite
        )
    }
}
