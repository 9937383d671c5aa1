/*
 * Zero-argument action that passes the list from state straight to onSelect, with no sheet hiding
 * first.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel

class SelectListAction(
    private val onSelect: (FavoriteList) -> Unit,
    private val state: FavoriteListsViewModel.ScreenState.Ready.BottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Casts state to MoreOptionBottomSheetState; other states throw.
        onSelect((state as FavoriteListsViewModel.ScreenState.Ready.BottomSheetState.MoreOptionBottomSheetState).list)
    }
}
