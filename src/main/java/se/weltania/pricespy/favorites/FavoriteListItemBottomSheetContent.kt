/*
 * Renders the body of a favorite-list bottom sheet, choosing between the CreateFavorite form, a
 * more-options menu and a login prompt based on the current ListBottomSheetState. The caller
 * builds one instance with the sheet state, the surrounding screen state and every callback. It
 * then passes that instance where Compose expects ColumnScope content. Each menu entry gets its
 * own small action object, built from the coroutine scope, the SheetState, onDismiss and one or
 * two of the list callbacks.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState
import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.login.BottomSimpleLogin
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.view.composables.dimen

class FavoriteListItemBottomSheetContent(
    private val state: ScreenState.Ready.ListBottomSheetState,
    private val screenState: ScreenState,
    private val onDismiss: () -> Unit,
    private val onLogin: () -> Unit,
    private val onCreateCancel: () -> Unit,
    private val onCreateConfirm: (name: String, pitch: String?, tag: String?, visibility: FavoriteList.Visibility) -> Unit,
    private val onNameChanged: (String) -> Unit,
    private val onListSaved: (FavoriteList) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onRenameList: (list: FavoriteList) -> Unit,
    private val onDeleteList: (list: FavoriteList) -> Unit,
    private val onConfirmAction: () -> Unit,
    private val onListSelected: (FavoriteList) -> Unit,
    private val onFollow: () -> Unit,
    private val onUnfollow: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    /**
     * In the more-options branch, screenState must be ScreenState.Ready, or either cast throws
     * ClassCastException. Adding to a list is wired to onListSaved, and adding favorites to your
     * list to onListSelected. Deleting pairs onDeleteList with onConfirmAction, and follow or
     * unfollow pair onDismiss with onFollow or onUnfollow.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) = when (val current = state) {
        is ScreenState.Ready.ListBottomSheetState.CreateListBottomSheetState -> {
            // Takes editList from the create state; onCreateCancel is wrapped in a new lambda,
            // while the other callbacks are passed on unchanged.
            CreateFavorite(
                modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
                onCreateCancel = { onCreateCancel() },
                onNameChanged = onNameChanged,
                onListSaved = onListSaved,
                onCreateConfirm = onCreateConfirm,
                editList = current.editList,
            )
        }
        is ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState ->
            MoreOptionsBottomSheet(
                isUsersList = (screenState as ScreenState.Ready).isCurrentUserList,
                isLiked = (screenState as ScreenState.Ready).isLikedByUser,
                list = current.list,
                addToFavoriteList = HideSheetThenNotify(
                    scope = scope,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                    onListSelected = onListSaved,
                    listBottomSheetState = current
                ),
                renameFavorite = HideSheetThenNotifyAgain(
                    scope = scope,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                    onListSelected = onRenameList,
                    listBottomSheetState = current
                ),
                deleteFavoriteList = HideSheetThenSelectListAndRun(
                    scope = scope,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                    onSelectList = onDeleteList,
                    listState = current,
                    onInvoke = onConfirmAction
                ),
                addFavoritesToYourList = HideSheetThenSelectList(
                    scope = scope,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                    onSelectList = onListSelected,
                    listState = current
                ),
                follow = HideSheetThenRunBoth(
                    scope = scope,
                    sheetState = sheetState,
                    onFirst = onDismiss,
                    onSecond = onFollow
                ),
                unFollow = HideSheetThenRunBothAlt(
                    scope = scope,
                    sheetState = sheetState,
                    onFirst = onDismiss,
                    onSecond = onUnfollow
                ),
            )
        // LoginRequired is matched by equality, not by type; any other ListBottomSheetState falls
        // to the else branch and shows nothing.
        ScreenState.Ready.ListBottomSheetState.LoginRequired -> {
            // remember, keyed on onDismiss and onLogin, keeps one LoginSheetDismissAction across
            // recompositions and builds a new one only when either callback changes.
            BottomSimpleLogin(
                type = LoginSheetType.SAVE,
                onClick = remember(onDismiss, onLogin) { LoginSheetDismissAction(onDismiss, onLogin) },
            )
        }
        else -> {}
    }

}
