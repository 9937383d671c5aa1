/*
 * Click handler for the list options sheet: hides the sheet, then dismisses it and hands the
 * sheet's list to onSelectList.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState
import se.weltania.pricespy.core.favorites.FavoriteList

class HideSheetThenSelectList(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val onSelectList: (FavoriteList) -> Unit,
    private val listState: ListBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        scope
            .launch { sheetState.hide() }
            .invokeOnCompletion {
                onDismiss()
                // The cast happens here, at completion; any listState other than
                // ListMoreOptionBottomSheetState throws ClassCastException.
                onSelectList((listState as ListMoreOptionBottomSheetState).list)
            }
    }
}
