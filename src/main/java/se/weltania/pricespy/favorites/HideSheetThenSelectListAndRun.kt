/*
 * Like HideSheetThenSelectList but with a third step: after the sheet hides, it dismisses, selects
 * the sheet's list, then calls onInvoke.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState
import se.weltania.pricespy.core.favorites.FavoriteList

class HideSheetThenSelectListAndRun(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val onSelectList: (FavoriteList) -> Unit,
    private val listState: ListBottomSheetState,
    private val onInvoke: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope
            .launch { sheetState.hide() }
            .invokeOnCompletion {
                onDismiss()
                // listState must be a ListMoreOptionBottomSheetState here, or this cast throws and
                // onInvoke is skipped.
                onSelectList((listState as ListMoreOptionBottomSheetState).list)
                onInvoke()
            }
    }
}
