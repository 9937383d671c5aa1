/*
 * Wraps a sheet state as a suspending callable that hides the sheet when invoked from a coroutine.
 */
package se.weltania.pricespy.shop_preferences

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class HideSheetLambda(private val state: SheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.hide()
    }
}
