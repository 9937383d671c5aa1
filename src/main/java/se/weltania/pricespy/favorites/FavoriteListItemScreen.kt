/*
 * Shows one favourite list from FavoriteDetailListViewModel. The screen follows the view model's
 * state flow and sets the toolbar from the loaded list. It reacts to one-off events by leaving
 * after a delete or showing a toast after a copy. A Ready state draws the item column with ads
 * mixed in, plus the quantity dialog and bottom sheet whenever the state holds an edited item or a
 * sheet. User actions go back to the view model or to the navigation callbacks, and the private
 * share helper sends text through the system chooser.
 */
package se.weltania.pricespy.favorites

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.PageTypes
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState
import se.weltania.pricespy.core.favorites.FavoriteItem
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.dimen

/**
 * A favourite list (route `favoriteListItem?LIST_ID=`): its total and order, the price optimiser
 * entry, and its products and saved searches. A product opens its page, its bell the alert editor
 * ([alertEdit]), its settings or a long press the quantity dialog; a saved search opens its
 * category ([categories]). The toolbar shares the list and opens its menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteListItemScreen(
    toolbarUpdater: ToolbarUpdater,
    viewModel: FavoriteDetailListViewModel,
    alertEdit: (productId: String) -> Unit,
    categories: (searchId: String) -> Unit,
    startLoginUi: () -> Unit,
    priceOptimiser: () -> Unit,
    navigateUp: () -> Unit,
    products: (productId: String) -> Unit,
) {
    val context = LocalContext.current
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    // ready and list stay null while loading or after an error, so the toolbar then shows the
    // generic title with no description, thumbnail, share target or menu.
    val ready = screenState as? ScreenState.Ready
    val list = ready?.favoriteList
    val title = list?.name ?: stringResource(R.string.favorite_list_toolbar_title)
    // Resolved here in composition because stringResource is composable; the toolbar state below
    // only captures the string.
    val moreOptions = stringResource(R.string.favorite_list_more_options)
    // Keyed on the list, so the toolbar state is built again when the loaded list changes.
    toolbarUpdater.LaunchUpdate(arrayOf(list)) {
        // A blank description is passed as null, and sharing does nothing while the list has no
        // full URL.
        ToolbarController.ToolbarState(
            title = title,
            hasBackButton = true,
            type = ToolbarController.ToolbarType.ListDetails(
                description = list?.description?.takeIf { it.isNotBlank() },
                onShareClicked = { list?.fullUrl?.let { share(context, it) } },
                thumbnail = list?.thumbnail,
            ),
            trailingContent = {
                if (list != null) IconButton(onClick = viewModel::showMoreOptions) {
                    Icon(Icons.Filled.MoreVert, contentDescription = moreOptions)
                }
            },
        )
    }

    // Read here because stringResource cannot be called inside the event collector.
    val copied = stringResource(R.string.lists__copy_success)
    // Collects the view model's events while it stays in composition; a new view model restarts
    // the collection.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                FavoriteDetailListViewModel.Event.ListDeleted -> navigateUp()
                is FavoriteDetailListViewModel.Event.ListCopied -> Toast.makeText(context, copied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    when (val state = screenState) {
        ScreenState.Loading -> LoadingScreen()
        // The error view retries by calling load again.
        ScreenState.Error -> ErrorMessage(modifier = Modifier.fillMaxSize(), onClick = viewModel::load)
        is ScreenState.Ready -> {
            FavoriteListItems(state, viewModel, alertEdit, categories, priceOptimiser, products)
            // A non-null edited item opens the quantity dialog over the list.
            state.editedItem?.let { item -> ItemDialog(item, viewModel) }
            state.bottomSheetState?.let { sheet ->
                val scope = rememberCoroutineScope()
                // skipPartiallyExpanded opens the sheet fully rather than at a partial height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                ModalBottomSheet(onDismissRequest = viewModel::dismissBottomSheet, sheetState = sheetState) {
                    // Builds the sheet body, then invokes it with the sheet's scope. A null pitch
                    // from the rename form becomes an empty description. Saving a list and
                    // selecting a list both copy this list. Follow and unfollow map to like(true)
                    // and like(false), and delete acts only once it is confirmed.
                    FavoriteListItemBottomSheetContent(
                        state = sheet,
                        screenState = state,
                        onDismiss = viewModel::dismissBottomSheet,
                        onLogin = startLoginUi,
                        onCreateCancel = viewModel::dismissBottomSheet,
                        onCreateConfirm = { name, pitch, _, visibility -> viewModel.renameList(name, pitch.orEmpty(), visibility) },
                        onNameChanged = NoOpStringCallback,
                        onListSaved = { viewModel.copyList() },
                        scope = scope,
                        sheetState = sheetState,
                        onRenameList = viewModel::showRename,
                        onDeleteList = NoOpFavoriteListHandler,
                        onConfirmAction = viewModel::deleteList,
                        onListSelected = { viewModel.copyList() },
                        onFollow = { viewModel.like(true) },
                        onUnfollow = { viewModel.like(false) },
                    )(this)
                }
            }
        }
    }
}

/**
 * The list body: the total price and sort row, the optimiser entry, an empty note, then the items
 * with ads between them.
 */
@Composable
private fun FavoriteListItems(
    ready: ScreenState.Ready,
    viewModel: FavoriteDetailListViewModel,
    alertEdit: (String) -> Unit,
    categories: (String) -> Unit,
    priceOptimiser: () -> Unit,
    products: (String) -> Unit,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // One ad helper per lifecycle, for the list page type; it gets the context through a supplier.
    val adDisplayHelper = remember(lifecycle) { AdDisplayHelper({ context }, lifecycle, pageType = PageTypes.LIST) }
    // Ads are inserted again only when the items list changes, so items may hold entries that are
    // not a FavoriteItem.
    val items = remember(ready.items) { adDisplayHelper.insertAds(ready.items) }
    // Sharing by id looks the product up among the plain items, not the ad-mixed list, and shares
    // its web URI or, when there is none, its name.
    val content = FavoriteDetailItemsContent(
        items = items,
        screenState = ready,
        adDisplayHelper = adDisplayHelper,
        onProduct = { products(it.product.id) },
        onProductAction = viewModel::editItem,
        onProductId = { id -> ready.items.firstNotNullOfOrNull { (it as? FavoriteItem.FavoriteProduct)?.product?.takeIf { p -> p.id == id } }?.let { share(context, it.webUri ?: it.name) } },
        onProductIdAction = alertEdit,
        onProductLongPress = viewModel::editItem,
        onSearch = { categories(it.searchId) },
    )
    LazyColumn(Modifier.fillMaxSize()) {
        item { FavoriteDetailTotalPriceRow(ready, viewModel::changeSort) }
        // The optimiser entry needs the user's own list with at least one product; saved searches
        // alone do not count.
        if (ready.isCurrentUserList && ready.items.any { it is FavoriteItem.FavoriteProduct }) {
            item { FavoriteDetailPriceOptimiserEntry(priceOptimiser) }
        }
        // The empty note needs a loaded list with no items, so it never shows next to products.
        if (ready.items.isEmpty() && ready.favoriteList != null) {
            item {
                Text(
                    stringResource(R.string.no_content__lists_me_items_title),
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
                )
            }
        }
        // Lazy keys must be unique, so items use their id and ads use their position; an ad at
        // index 3 gets the key ad3.
        items(count = items.size, key = { index -> (items[index] as? FavoriteItem)?.id ?: "ad$index" }) { index ->
            content(this, index)
        }
    }
}

/** The quantity of a product in the list, and its removal. */
@Composable
private fun ItemDialog(item: FavoriteItem.FavoriteProduct, viewModel: FavoriteDetailListViewModel) {
    // Dismissing the dialog and pressing Close both clear the edited item through editItem(null);
    // Delete removes the product through removeItem.
    AlertDialog(
        onDismissRequest = { viewModel.editItem(null) },
        title = { Text(item.product.name) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
                Text(stringResource(R.string.favorite_list_quantity), modifier = Modifier.weight(1f))
                // Minus is disabled at quantity 1, so from here the quantity goes from 2 to 1 and
                // stops there; plus has no upper bound.
                IconButton(onClick = { viewModel.changeQuantity(item, item.quantity - 1) }, enabled = item.quantity > 1) {
                    Icon(Icons.Filled.Remove, contentDescription = null)
                }
                Text(item.quantity.toString(), style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = { viewModel.changeQuantity(item, item.quantity + 1) }) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
            }
        },
        confirmButton = { TextButton(onClick = { viewModel.editItem(null) }) { Text(stringResource(R.string.button_close)) } },
        dismissButton = { TextButton(onClick = { viewModel.removeItem(item) }) { Text(stringResource(R.string.button_delete)) } },
    )
}

/**
 * Sends plain text through the system chooser; FLAG_ACTIVITY_NEW_TASK lets the activity start from
 * a context that is not an activity.
 */
private fun share(context: android.content.Context, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
