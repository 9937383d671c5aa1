/*
 * Callback that hides a bottom sheet in a new coroutine on the given scope and, once that
 * coroutine ends, dismisses and reports the list held by the sheet state.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteList

class HideSheetThenNotify(private val scope: CoroutineScope, private val sheetState: SheetState, private val onDismiss: () -> Unit, private val onListSelected: (FavoriteList) -> Unit, private val listBottomSheetState: FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            onDismiss()
            // This cast throws unless the state is the more-options variant.
            onListSelected((listBottomSheetState as FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState).list)
        }
    }
}
