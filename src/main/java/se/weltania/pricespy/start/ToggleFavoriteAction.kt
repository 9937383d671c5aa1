/*
 * Click handler for the favourite heart that requires sign-in. A logged-in user toggles the
 * product through onFavoriteToggle, and anyone else gets the login dialog through showLoginDialog.
 */
package se.weltania.pricespy.start

import androidx.compose.runtime.MutableState
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class ToggleFavoriteAction(
    private val onFavoriteToggle: (ProductDisplayable) -> Unit,
    private val product: ProductDisplayable,
    private val showLoginDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Login is checked when the click happens, not when the handler is built.
        if (AuthManager.isLoggedIn()) {
            onFavoriteToggle(product)
        } else {
            showLoginDialog.setLoginDialogVisible(true)
        }
    }
}
