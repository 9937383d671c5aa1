/*
 * Called with the job's cause, which it ignores; it calls onDismiss first and onSelect second,
 * passing the list from state.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel

class HideSheetCompletion(
    private val onDismiss: () -> Unit,
    private val onSelect:  (FavoriteList) -> Unit,
    private val state: FavoriteListsViewModel.ScreenState.Ready.BottomSheetState
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onDismiss()
        // state must be a MoreOptionBottomSheetState or this cast throws.
        onSelect((state as FavoriteListsViewModel.ScreenState.Ready.BottomSheetState.MoreOptionBottomSheetState).list)
    }
}
