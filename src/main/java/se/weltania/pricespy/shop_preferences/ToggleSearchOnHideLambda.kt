/*
 * Callback taking an optional throwable that toggles search on the view model, ignoring the
 * throwable.
 */
package se.weltania.pricespy.shop_preferences

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import se.weltania.pricespy.core.user.ShopPreferencesViewModel

@OptIn(ExperimentalMaterial3Api::class)
class ToggleSearchOnHideLambda(
    private val state: SheetState,
    private val model: ShopPreferencesViewModel
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // Checking visibility keeps search from toggling while the sheet still shows.
        if (!state.isVisible) {
            model.onToggleSearch()
        }
    }
}
