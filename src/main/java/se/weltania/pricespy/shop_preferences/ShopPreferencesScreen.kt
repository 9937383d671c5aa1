/*
 * Renders the shop preferences page from the view model's screen state: a loading screen, an error
 * with retry, or the ready content. The ready content is one LazyColumn holding a search entry,
 * then the liked shops and the disliked shops, each under its own header. While
 * state.isSearchVisible is set, a bottom sheet is added, and its field and results drive the view
 * model's query, like and dislike calls. The composables only read the state and forward user
 * actions. Errors shown as a toast are acknowledged back with onErrorShown.
 */
package se.weltania.pricespy.shop_preferences

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.core.user.ShopPreferencesViewModel
import se.weltania.pricespy.core.user.ShopPreferencesViewModel.ScreenState
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PlainCompactTextField
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * The shops the user likes and dislikes, each removable, and a search sheet to like or dislike more
 * shops.
 */
@Composable
fun ShopPreferencesScreen(toolbarUpdater: ToolbarUpdater, viewModel: ShopPreferencesViewModel) {
    // The title is resolved during composition and captured by the toolbar lambda below.
    val title = stringResource(R.string.shop_pref_title)
    toolbarUpdater.LaunchUpdate {
        ToolbarController.ToolbarState(title = title, hasBackButton = true)
    }
    // Collection pauses while the lifecycle is below STARTED. Reading .value into a local val lets
    // the when below smart-cast the state.
    val state = viewModel.screenState.collectAsStateWithLifecycle().value
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        when (state) {
            is ScreenState.Loading -> LoadingScreen()
            is ScreenState.Error -> ErrorMessage(
                modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
                onClick = viewModel::loadShopPreferences,
            )
            is ScreenState.Ready -> ShopPreferencesContent(state, viewModel)
        }
    }
}

/**
 * The ready-state content reads its lists from state and sends every user action to the view
 * model.
 */
@Composable
private fun ShopPreferencesContent(state: ScreenState.Ready, viewModel: ShopPreferencesViewModel) {
    val context = LocalContext.current
    // The message is resolved up front because stringResource is composable and cannot be called
    // inside the effect's coroutine.
    val errorText = stringResource(R.string.shop_pref_error)
    // The effect is keyed on state.error, so the toast shows once per new error value.
    // onErrorShown lets the view model clear the error; the effect then restarts with null and
    // does nothing.
    LaunchedEffect(state.error) {
        if (state.error != null) {
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
            viewModel.onErrorShown()
        }
    }
    val likedTitle = stringResource(R.string.shop_pref_info_title_like)
    val dislikedTitle = stringResource(R.string.shop_pref_info_title_dislike)
    LazyColumn(modifier = Modifier.fillMaxSize().testTag("shopPreferences")) {
        // The first item holds the search entry and the info text, so both scroll away with the
        // lists.
        item {
            // Tapping this row only toggles the search sheet; the query field itself is in
            // ShopSearchSheet.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = viewModel::onToggleSearch)
                    .padding(MaterialTheme.dimen.spacing100),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Default.Search, contentDescription = null)
                Text(
                    text = stringResource(R.string.shop_pref_searchBar),
                    modifier = Modifier.padding(start = MaterialTheme.dimen.spacing050),
                    color = MaterialTheme.customColorScheme.textColorSecondary,
                )
            }
            Text(
                text = stringResource(R.string.shop_pref_info),
                modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Headers are separate items, so a header is drawn even when its list is empty.
        sectionHeader(likedTitle)
        val liked = state.likedShopList
        // The key helper is given each shop's id, so removing one shop drops only its row. Ids
        // must be unique within a list.
        items(
            count = liked.size,
            key = LikedShopsItemKey({ it.id }, liked),
            contentType = LikedShopsItemType(LikedShopNullKey, liked),
        ) { index ->
            val shop = liked[index]
            // The logo URL is passed only when hasLogo is set. Otherwise it is null and the item
            // shows the fallback drawable.
            ShopPreferencesItem(
                title = shop.name,
                shopIconUrl = shop.logo.takeIf { shop.hasLogo },
                action = LikedShopClickAction(viewModel::removeLike, shop),
            )
        }
        sectionHeader(dislikedTitle)
        val disliked = state.dislikedShopList
        // The disliked rows use content built once by DislikedShopsItemContent with removeDislike
        // as the action, then called per index, unlike the liked rows, which are composed inline.
        val dislikedContent = DislikedShopsItemContent(disliked, viewModel::removeDislike)
        items(
            count = disliked.size,
            key = DislikedShopsItemKey({ it.id }, disliked),
            contentType = DislikedShopsItemType(DislikedShopNullKey, disliked),
        ) { index -> dislikedContent(this, index) }
    }
    // The sheet is composed outside the LazyColumn, so it is not recycled with list items. It
    // stays while the view model reports search as visible.
    if (state.isSearchVisible) {
        ShopSearchSheet(state, viewModel)
    }
}

/**
 * Adds one unkeyed item: the padded title followed by a divider.
 */
private fun LazyListScope.sectionHeader(title: String) {
    item {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = MaterialTheme.dimen.spacing100,
                end = MaterialTheme.dimen.spacing100,
                top = MaterialTheme.dimen.spacing150,
                bottom = MaterialTheme.dimen.spacing050,
            ),
            style = MaterialTheme.typography.titleMedium,
        )
        HorizontalDivider()
    }
}

/**
 * A modal sheet with the search field and the matching shops. Dragging it down or tapping outside
 * toggles search off through onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShopSearchSheet(state: ScreenState.Ready, viewModel: ShopPreferencesViewModel) {
    val context = LocalContext.current
    // skipPartiallyExpanded opens the sheet straight to its expanded state instead of at half
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope is tied to the sheet's composition and runs the hide animation started from the
    // click handler.
    val scope = rememberCoroutineScope()
    // HideSheetLambda wraps the sheet state and is called inside a coroutine launched by the close
    // button.
    val hide = HideSheetLambda(sheetState)
    ModalBottomSheet(onDismissRequest = viewModel::onToggleSearch, sheetState = sheetState) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.dimen.spacing100)) {
            // The field shows state.query, so typed text appears only after onQueryChanged updates
            // the state. The close button launches the hide, and its completion handler,
            // ToggleSearchOnHideLambda, runs after that job ends, whether it finished or was
            // cancelled.
            PlainCompactTextField(
                value = state.query,
                onValueChange = viewModel::onQueryChanged,
                modifier = Modifier.fillMaxWidth().testTag("shopSearchField"),
                placeholder = { Text(stringResource(R.string.shop_pref_searchBar)) },
                trailingIcon = {
                    IconButton(onClick = {
                        scope.launch { hide(this) }.invokeOnCompletion(ToggleSearchOnHideLambda(sheetState, viewModel))
                    }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
            )
            // The results list comes from SearchResultListContent, and the like and dislike
            // callbacks send only the shop's id.
            LazyColumn(
                content = SearchResultListContent(
                    state = state,
                    query = state.query,
                    context = context,
                    onLike = { viewModel.like(it.id) },
                    onDislike = { viewModel.dislike(it.id) },
                )
            )
        }
    }
}

/**
 * One shop of the liked or disliked list: its logo, its name and a button that runs [action].
 */
@Composable
fun ShopPreferencesItem(
    title: String,
    shopIconUrl: String?,
    action: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.dimen.spacing100, vertical = MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The shopping-bags drawable shows while loading, after a failed load and when the URL is
        // null.
        AsyncImage(
            model = shopIconUrl,
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_placeholder_store_shopping_bags),
            error = painterResource(R.drawable.ic_placeholder_store_shopping_bags),
            fallback = painterResource(R.drawable.ic_placeholder_store_shopping_bags),
            modifier = Modifier.size(MaterialTheme.dimen.icon200),
        )
        // weight(1f) gives the name the leftover width, which keeps the button at the row's end.
        Text(
            text = title,
            modifier = Modifier.padding(start = MaterialTheme.dimen.spacing075).weight(1f),
            color = MaterialTheme.customColorScheme.textColorPrimary,
        )
        IconButton(onClick = action) {
            // Only the button gets a description for screen readers; the logo's description is
            // null.
            Icon(Icons.Default.Close, contentDescription = stringResource(R.string.button_delete))
        }
    }
}
