/*
 * Collects the view model's lowest-prices state and turns its products into rows, with the ad
 * helper's ad rows mixed in. The first composition asks the view model for a page. A scroll
 * watcher asks again whenever the last row is visible, so paging follows the list position. The
 * state then picks one of four views: a full-screen error with retry, a full-screen loader, an
 * empty message, or the list with a trailing loader while more loads.
 */
package se.weltania.pricespy.stores.ui.productlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.AdDisplayHelper.AdViewConfig
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.stores.ui.StoreViewModel
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.getLastVisibleIndex
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.ProductListItem
import se.weltania.pricespy.view.composables.RotatingLoader

/**
 * The products the shop has the lowest price for, with the ads of the list between them. The next
 * page loads when the last product comes into view; a tap opens the product.
 */
@Composable
fun LowestPricesList(viewModel: StoreViewModel, adDisplayHelper: AdDisplayHelper) {
    val context = LocalContext.current
    val state by viewModel.lowestPrices.collectAsState()
    val listState = rememberLazyListState()
    // Rows are rebuilt only when the product list changes, not when only the loading or error
    // flags change.
    val rows = remember(state.products) { adDisplayHelper.insertAds(state.products) }

    LaunchedEffect(Unit) { viewModel.loadLowestPrices() }
    // Keyed on the row count, so the watcher restarts after each page arrives and compares against
    // the new last row; with 20 rows, a last visible index of 19 asks for the next page.
    LaunchedEffect(listState, rows.size) {
        snapshotFlow { listState.getLastVisibleIndex() }.collect { index ->
            if (index >= rows.size - 1) viewModel.loadLowestPrices()
        }
    }

    when {
        // An error or a load in progress takes the whole screen only while there are no products;
        // once products exist, the list stays and an error shows nothing here. Checking the error
        // first means a failed first load shows the retry, not a loader.
        state.isError && state.products.isEmpty() ->
            ErrorMessage(Modifier.fillMaxSize().padding(16.dp), onClick = viewModel::loadLowestPrices)
        state.isLoading && state.products.isEmpty() ->
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { RotatingLoader() }
        state.products.isEmpty() ->
            Text(
                stringResource(R.string.no_content__products_title),
                Modifier.fillMaxWidth().padding(16.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        else -> LazyColumn(Modifier.fillMaxSize().testTag("lowest_prices_list"), state = listState) {
            // Rows are either products, which open their product page on tap, or ad
            // configurations; a row of any other type draws nothing.
            items(rows) { row ->
                when (row) {
                    is Product -> ProductListItem(
                        product = row.asProductDisplayable(),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        onClick = { Navigation.Helper.products(context, row) },
                        saveToList = {},
                        showHeart = false,
                    )
                    is AdViewConfig -> AdDisplayHelper.AdViewContainer(adDisplayHelper, row)
                }
            }
            if (state.isLoading) item {
                Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { RotatingLoader() }
            }
        }
    }
}
