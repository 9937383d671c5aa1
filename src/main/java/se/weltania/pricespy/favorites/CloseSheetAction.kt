/*
 * Acts as a zero-argument handler that hides the bottom sheet in a coroutine, then passes the
 * dismiss and select callbacks to CloseSheetCompletion.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel

class CloseSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val onSelect:  (FavoriteList) -> Unit,
    private val state: FavoriteListsViewModel.ScreenState.Ready.BottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Callbacks run after hide() finishes or the job is cancelled, never before.
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion (
            CloseSheetCompletion(onDismiss, onSelect, state)
        )
    }
}
