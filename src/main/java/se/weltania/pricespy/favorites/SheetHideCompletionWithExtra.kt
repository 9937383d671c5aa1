/*
 * Job completion handler that runs dismiss, reports the list from the more-options sheet state and
 * then runs the extra callback, in that order, whatever error it receives.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteList

class SheetHideCompletionWithExtra(private val onDismiss: () -> Unit, private val onListSelected: (FavoriteList) -> Unit, private val listBottomSheetState: FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState, private val onExtra: () -> Unit) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        onDismiss()
        // If the state is another variant this cast throws, so the extra callback is skipped.
        onListSelected((listBottomSheetState as FavoriteDetailListViewModel.ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState).list)
        onExtra()
    }
}
