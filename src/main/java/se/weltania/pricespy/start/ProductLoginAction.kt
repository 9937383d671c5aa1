/*
 * Handles a heart click. A logged-in user triggers the product callback for this product.
 * Otherwise the shared state is set through setLoginPromptVisible(true).
 */
package se.weltania.pricespy.start

import androidx.compose.runtime.MutableState

import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class ProductLoginAction(
    private val onProductClick: (item: ProductDisplayable) -> Unit,
    private val product: ProductDisplayable,
    private val showLoginPrompt: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() = if (AuthManager.isLoggedIn()) onProductClick(product) else showLoginPrompt.setLoginPromptVisible(true)
}
