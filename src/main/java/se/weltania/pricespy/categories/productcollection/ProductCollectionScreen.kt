/*
 * Draws a product collection from the view model's screen state and sends user actions back as
 * view model calls: sort, filter toggles, refresh, paging, opening a product and the favourites
 * sheet. The main column holds the header, the row of chosen filters and one of loading, error,
 * empty or the product grid. The filter sheet and the favourites sheet are drawn over it while the
 * state marks them open. Paging is driven by the grid itself, and the filter sheet keeps its own
 * navigation controller, separate from the app's.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import se.weltania.pricespy.R
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.favorites.AddToFavoriteListBottomSheet
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.ProductGridItem
import se.weltania.pricespy.view.composables.dimen

/**
 * The products of a collection: the count, the sort menu and the filter button, the chosen
 * filters as chips, and the products in a grid that loads the next page at its end.
 */
@Composable
internal fun ProductCollectionScreen(model: ProductCollectionViewModel) {
    // The State is passed on whole to the header and the sheet so they read its current value. Its
    // value is read here once for this composition.
    val state = model.screenState.collectAsStateWithLifecycle()
    val screen = state.value
    // No collection yet counts as no products.
    val products = screen.productCollection?.products.orEmpty()

    Column(modifier = Modifier.fillMaxSize()) {
        CollectionHeader(model, state)
        // The chips row is left out entirely when no filter is chosen.
        if (screen.selections.isNotEmpty()) {
            val chipsState = rememberLazyListState()
            LazyRow(
                state = chipsState,
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
                content = SelectedFilterRow(screen.selections, chipsState, ToggleFilterItemLambda(model)),
            )
        }
        when {
            // The order matters. Any products shown win over loading and error, so a running or
            // failed next page keeps the grid. Only with no products do loading, then error, then
            // the empty message apply.
            products.isEmpty() && screen.isLoading -> LoadingScreen()
            // The error view retries through refresh.
            products.isEmpty() && screen.error != null -> ErrorMessage(
                modifier = Modifier.fillMaxSize().testTag("collectionError"),
                onClick = model::refresh,
            )
            // Loaded with nothing to show, for example when the chosen filters match no product.
            products.isEmpty() -> ErrorMessage(
                modifier = Modifier.fillMaxSize(),
                title = stringResource(R.string.no_content__products_title),
                description = stringResource(R.string.no_content__products_description_filter),
            )
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().testTag("collectionProducts"),
            ) {
                // Keying by product id keeps each cell's state with its product when pages are
                // appended.
                itemsIndexed(products, key = { _, product -> product.id }) { index, product ->
                    if (index == products.lastIndex) {
                        // Keyed on the list size, so the effect runs once per length. For example,
                        // with 20 products the 20th item asks for more, and after 40 arrive the
                        // 40th asks again. Recomposing the same last item does not repeat the
                        // call.
                        LaunchedEffect(products.size) { model.loadMoreProducts() }
                    }
                    // Saving to a list and the heart button both require a signed-in user. A
                    // signed-out tap on save does nothing.
                    ProductGridItem(
                        product = product,
                        onClick = { model.showProduct(product) },
                        saveToList = { if (AuthManager.isLoggedIn()) model.showAddToFavoriteBottomSheet(product) },
                        showHeartButton = AuthManager.isLoggedIn(),
                    )
                }
            }
        }
    }

    // Drawn after the column, outside it, as a modal over the screen.
    if (screen.isFilterSheetOpen) {
        FilterSheet(model, state)
    }
    // A non-null favoriteState means the favourites sheet is open. Dismissing it tells the model
    // to clear that state.
    screen.favoriteState?.let {
        AddToFavoriteListBottomSheet(addToFavoriteState = it, onDismiss = model::hideAddToFavoriteBottomSheet)
    }
}

/** The number of products, the sort menu and the filter button with the number of chosen filters. */
@Composable
private fun CollectionHeader(model: ProductCollectionViewModel, state: State<ProductCollectionViewModel.ProductCollectionScreenState>) {
    val screen = state.value
    val collection = screen.productCollection
    // Whether the sort menu is open is local UI state, not part of the model. It is kept across
    // recompositions only.
    var sortMenuOpen by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.dimen.spacing100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a collection or page info, the count shows 0.
        val total = collection?.pageInfo?.total ?: 0
        Text(
            text = pluralStringResource(R.plurals.all_products_count, total, total),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        // A collection without sort options gets no sort button at all.
        collection?.sortOptions?.let { sortOptions ->
            Box {
                TextButton(onClick = { sortMenuOpen = true }) {
                    // The button shows the current key's label. A key missing from options gets a
                    // null name, so sortLabel falls back to its own names or the key itself.
                    Text(sortLabel(sortOptions.current, sortOptions.options[sortOptions.current]))
                }
                DropdownMenu(expanded = sortMenuOpen, onDismissRequest = { sortMenuOpen = false }) {
                    // Choosing an option closes the menu first, then sorts by that option's key.
                    sortOptions.options.forEach { (key, name) ->
                        DropdownMenuItem(
                            text = { Text(sortLabel(key, name)) },
                            onClick = {
                                sortMenuOpen = false
                                model.sortProducts(key)
                            },
                        )
                    }
                }
            }
        }
        TextButton(onClick = { model.toggleFilterSheet(true) }, modifier = Modifier.testTag("filterButton")) {
            Icon(Icons.Default.Tune, contentDescription = null)
            // For example, three chosen filters give the counted label with 3. Zero gives the
            // plain filter label.
            val count = screen.selections.size
            Text(if (count > 0) stringResource(R.string.filter_count, count) else stringResource(R.string.filter))
        }
    }
}

/** The text of a sort key: a known key's name, a property column's own name, else the key. */
@Composable
private fun sortLabel(key: String, name: String?): String = name ?: when (key) {
    "popularity" -> stringResource(R.string.sort__popularity)
    "price" -> stringResource(R.string.sort__price_asc)
    "rating" -> stringResource(R.string.sort__rating)
    "name" -> stringResource(R.string.sort__name)
    "releaseDate" -> stringResource(R.string.sort__latest)
    "dealPercentage" -> stringResource(R.string.sort__pricedrop)
    else -> key
}

/**
 * The filter sheet: the section groups, a group or a section on its own (navigated inside the
 * sheet), the chosen filters, and the bar with "clear" and "show products".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterSheet(model: ProductCollectionViewModel, state: State<ProductCollectionViewModel.ProductCollectionScreenState>) {
    // Remembered inside the sheet, which leaves composition when closed, so every reopening starts
    // again at SECTION_GROUPS.
    val controller = rememberNavController()
    // Held at sheet level and handed to the nav graph, so the text lives as long as the sheet,
    // whichever destination is shown.
    val searchText = remember { mutableStateOf("") }
    // An object that overrides nothing, so it consumes no scroll. It is remembered so every
    // recomposition passes the same instance.
    val connection = remember { object : NestedScrollConnection {} }
    // Observed as state, so the back arrow updates as the sheet navigates.
    val backStackEntry by controller.currentBackStackEntryAsState()
    // skipPartiallyExpanded opens the sheet fully, with no half-open state.
    ModalBottomSheet(
        onDismissRequest = CloseFilterSheetAction(model),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The back arrow shows only away from the start route and when there is an entry
                // to pop back to.
                if (backStackEntry?.destination?.route != "SECTION_GROUPS" && controller.previousBackStackEntry != null) {
                    IconButton(onClick = { controller.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
                Text(
                    text = stringResource(R.string.filter),
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
                )
            }
            // Read from the same state as the screen's chips, so a toggle inside the sheet shows
            // in both rows.
            val selections = state.value.selections
            if (selections.isNotEmpty()) {
                val chipsState = rememberLazyListState()
                LazyRow(
                    state = chipsState,
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                    modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
                    content = SelectedFilterRow(selections, chipsState, ToggleFilterItemLambda(model)),
                )
            }
            // weight(1f) gives the nav host the space between the chips and the bottom bar,
            // keeping the bar pinned at the bottom.
            NavHost(
                navController = controller,
                startDestination = "SECTION_GROUPS",
                modifier = Modifier.weight(1f),
                builder = NavGraphSetup(connection, model, state, controller, searchText),
            )
            Row(modifier = Modifier.fillMaxWidth().padding(MaterialTheme.dimen.spacing100)) {
                // FilterBottomBarContent returns a function that is invoked here with this Row's
                // scope as its receiver.
                FilterBottomBarContent(model, state)(this)
            }
        }
    }
}
