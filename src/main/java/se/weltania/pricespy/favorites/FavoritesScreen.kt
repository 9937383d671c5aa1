/*
 * Renders the favourites tab from FavoriteListsViewModel's screen state, which is one of four
 * cases: loading, error with retry, a login prompt, or the ready lists. In the ready case a
 * LazyColumn shows a header, an empty-state prompt when the user has no lists, and the lists mixed
 * with ads; the state's optional bottom sheet is drawn on top. User actions go back to the view
 * model as calls such as showCreateList, showMoreOptions, saveList, copyList, deleteList and
 * dismissBottomSheet. Only opening a list leaves through the openList callback.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.PageTypes
import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel.ScreenState
import se.weltania.pricespy.login.BottomSimpleLogin
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.user.currencyFormat
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * The favourites tab (route `favorites`): the user's lists with a create button, each list opening
 * through [openList]; a list's menu renames, copies or deletes it. Signed out, it offers to log in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(
    toolbarUpdater: ToolbarUpdater,
    viewModel: FavoriteListsViewModel,
    openList: (listId: String) -> Unit,
    startLoginUi: () -> Unit,
) {
    val title = stringResource(R.string.favorite_list_toolbar_title)
    toolbarUpdater.LaunchUpdate(arrayOf(title)) { ToolbarController.ToolbarState(title = title) }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so states
    // emitted in the background are seen when the screen returns.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    // Binding screenState to state lets the Ready branch smart-cast and read favoriteLists and
    // bottomSheetState.
    when (val state = screenState) {
        ScreenState.Loading -> LoadingScreen()
        // Tapping the error message calls viewModel.load as the retry.
        ScreenState.Error -> ErrorMessage(modifier = Modifier.fillMaxSize(), onClick = viewModel::load)
        ScreenState.LoginRequired -> BottomSimpleLogin(
            type = LoginSheetType.SAVE,
            onClick = remember(startLoginUi) { LoginSheetDismissAction(onDismiss = {}, onSignIn = startLoginUi) },
        )
        is ScreenState.Ready -> {
            FavoriteLists(state, viewModel, openList)
            // A null bottomSheetState means no sheet; otherwise its subtype picks the create sheet
            // or the options sheet.
            state.bottomSheetState?.let { sheet -> FavoriteListsBottomSheet(sheet, viewModel) }
        }
    }
}

@Composable
private fun FavoriteLists(ready: ScreenState.Ready, viewModel: FavoriteListsViewModel, openList: (String) -> Unit) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The helper is remembered per lifecycle, so it is built again only when the lifecycle owner
    // changes.
    val adDisplayHelper = remember(lifecycle) { AdDisplayHelper({ context }, lifecycle, pageType = PageTypes.LISTS) }
    // Ads are mixed in once per favoriteLists instance, so items can hold entries that are not
    // FavoriteList; that is why the keys below test the type.
    val items = remember(ready.favoriteLists) { adDisplayHelper.insertAds(ready.favoriteLists) }
    // The header's callback hands its list to showCreateList.
    val header = YourListsHeaderContent(ready) { list -> viewModel.showCreateList(list) }
    val content = FavoriteItemContent(
        items = items,
        onSelect = viewModel::showMoreOptions,
        onFavoriteListEvent = viewModel::showCreateList,
        adDisplayHelper = adDisplayHelper,
        onFavoriteIdClick = openList,
    )

    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = MaterialTheme.dimen.spacing050)) {
        item { header(this) }
        // The check reads favoriteLists, not items, so the empty prompt still shows when ads were
        // added to items.
        if (ready.favoriteLists.isEmpty()) {
            item {
                Column(Modifier.padding(MaterialTheme.dimen.spacing100), verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100)) {
                    Text(stringResource(R.string.favorite_list_no_lists_yet), style = MaterialTheme.typography.bodyLarge)
                    // Passes null, so the create sheet gets no list, unlike the header's callback,
                    // which passes one.
                    LazyRow { item { CreateListItemContent(onClick = { viewModel.showCreateList(null) }) } }
                }
            }
        }
        // A key is the list's id, or "ad" plus the position for any other entry. For example,
        // items [L1, ad, L2] give the keys id1, "ad1", id2. An ad's key follows its position, so a
        // list added before it changes the key, and Compose treats the ad as a new item.
        items(count = items.size, key = { index -> (items[index] as? FavoriteList)?.id ?: "ad$index" }) { index ->
            content(this, index)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FavoriteListsBottomSheet(sheet: ScreenState.Ready.BottomSheetState, viewModel: FavoriteListsViewModel) {
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A swipe or outside tap calls dismissBottomSheet directly. The buttons below instead go
    // through action objects built with the scope and sheet state.
    ModalBottomSheet(onDismissRequest = viewModel::dismissBottomSheet, sheetState = sheetState) {
        val padding = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100).padding(bottom = MaterialTheme.dimen.spacing100)
        // isUsersList is fixed to true and isLiked to false, so this options sheet shows edit,
        // copy and delete, and follow and unFollow get EmptyAction. Copy is given copyList, edit
        // is given showCreateList and delete is given deleteList, each wrapped with the scope, the
        // sheet state, dismissBottomSheet and the current sheet.
        when (sheet) {
            is ScreenState.Ready.BottomSheetState.CreateListBottomSheetState -> CreateFavorite(
                modifier = padding,
                onDismiss = LaunchHideSheet(scope, sheetState, viewModel::dismissBottomSheet),
                onSave = viewModel::saveList,
                editList = sheet.editList,
            )
            is ScreenState.Ready.BottomSheetState.MoreOptionBottomSheetState -> MoreOptionsBottomSheet(
                modifier = padding,
                isUsersList = true,
                isLiked = false,
                list = sheet.list,
                addToFavoriteList = DismissSheetAction(scope, sheetState, viewModel::dismissBottomSheet, viewModel::copyList, sheet),
                renameFavorite = HideSheetAction(scope, sheetState, viewModel::dismissBottomSheet, viewModel::showCreateList, sheet),
                deleteFavoriteList = CloseSheetAction(scope, sheetState, viewModel::dismissBottomSheet, viewModel::deleteList, sheet),
                addFavoritesToYourList = SelectListAction(viewModel::copyList, sheet),
                follow = EmptyAction,
                unFollow = EmptyAction,
            )
        }
    }
}

/**
 * One list of the favourites tab: its picture, name, product count and total. A tap runs
 * [onClickAction], a long press hands the list to [onFavoriteListEvent], the menu button to [onSelect].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun favoriteListRow(
    item: FavoriteList,
    onSelect: (FavoriteList) -> Unit,
    onFavoriteListEvent: (FavoriteList) -> Unit,
    modifier: Modifier = Modifier,
    onClickAction: () -> Unit,
) {
    // Tap and long press both sit on the card through combinedClickable. The long press gives the
    // list to onFavoriteListEvent, which FavoriteLists passes as viewModel::showCreateList.
    OutlinedCard(
        modifier = modifier
            .padding(horizontal = MaterialTheme.dimen.spacing050, vertical = MaterialTheme.dimen.spacing025)
            .combinedClickable(onClick = onClickAction, onLongClick = FavoriteListClickAction(onFavoriteListEvent, item)),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(MaterialTheme.dimen.spacing050)) {
            FavoriteListThumbnailImage(item.thumbnail, Modifier.size(64.dp))
            // weight(1f) gives the text column the room left after the 64 dp thumbnail and the
            // menu button, so a long name wraps to at most two lines instead of pushing the button
            // off.
            Column(Modifier.weight(1f).padding(horizontal = MaterialTheme.dimen.spacing050)) {
                Text(item.name, style = MaterialTheme.typography.titleMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(
                    stringResource(R.string.favorites_product_count_label, item.productCount),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.customColorScheme.textColorTertiary,
                )
                // The total shows only when it is present and above zero; a null or 0 total hides
                // the line.
                item.totalPriceSum?.takeIf { it > 0 }?.let {
                    Text(currencyFormat(it), style = MaterialTheme.typography.bodyMedium)
                }
            }
            // The menu button is its own click target inside the card and hands the list to
            // onSelect, which FavoriteLists passes as showMoreOptions.
            IconButton(onClick = FavoriteListSecondaryClickAction(onSelect, item)) {
                Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.favorite_list_more_options))
            }
        }
    }
}
