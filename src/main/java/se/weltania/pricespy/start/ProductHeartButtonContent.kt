/*
 * Builds the heart toggle shown on a product in the list. Its click goes to a ProductLoginAction
 * that holds the product and the shared login-prompt state.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.HeartIconButton

class ProductHeartButtonContent(
    private val onProductClick: (item: ProductDisplayable) -> Unit,
    private val showLoginPrompt: MutableState<Boolean>
) {
    @Composable
    fun ProductHeartButton(columnScope: ColumnScope, product: ProductDisplayable, index: Int) {
        // The heart shows as on when listIds has at least one entry. A null or empty listIds shows
        // it as off.
        val hasList = product.listIds.isNullOrEmpty().not()
        HeartIconButton(
            onClick = ProductLoginAction(onProductClick, product, showLoginPrompt),
            toggledOn = hasList
        )
    }
}
