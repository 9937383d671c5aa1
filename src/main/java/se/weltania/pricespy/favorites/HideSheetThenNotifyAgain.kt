/*
 * Hides the bottom sheet in a coroutine launched on the supplied scope, then runs the dismiss
 * callback and passes on the list from the sheet state once that job completes.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteList

class HideSheetThenNotifyAgain(private val scope: CoroutineScope, private val sheetState: SheetState, private val onDismiss: () -> Unit, private val onListSelected: (FavoriteList) -> Unit, private val listBottomSheetState: FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            onDismiss()
            // Any sheet state other than the more-options one makes this cast throw.
            onListSelected((listBottomSheetState as FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState).list)
        }
    }
}
