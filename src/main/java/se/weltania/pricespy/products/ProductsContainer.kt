package se.weltania.pricespy.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.ProductListItem
import se.weltania.pricespy.view.composables.ProductsFixedGridRow
import se.weltania.pricespy.view.composables.RotatingLoader
import se.weltania.pricespy.view.composables.dimen

/** Products per row of the gallery. */
private const val GALLERY_COLUMNS = 2

/**
 * A list of products with a header (number of products, filter button, sorting, list or gallery).
 * Shows the error message with a retry when loading failed and nothing is shown yet, and asks for
 * more with [onBottomReach] when the last product comes into view.
 */
@Composable
fun ProductsContainer(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isInError: Boolean = false,
    noResultsTitle: String = stringResource(R.string.no_content__products_title),
    adDisplayHelper: AdDisplayHelper? = null,
    products: List<Product> = emptyList(),
    totalProducts: Int? = null,
    availableSortingOptions: Map<String, CharSequence>? = null,
    currentSortingKey: String? = null,
    activeFilters: Int = 0,
    currentListTypePreference: ProductListType = ProductListType.GALLERY,
    mapProductToDisplayModel: (Product) -> ProductDisplayable = { it.asProductDisplayable() },
    onListTypePreferenceSelected: (ProductListType) -> Unit = {},
    onSortingOptionSelected: (String) -> Unit = {},
    onFilterBarClick: (() -> Unit)? = null,
    navigate: (Product, Int) -> Unit = { _, _ -> },
    onProductAddedToCompare: (Product, Int) -> Unit = { _, _ -> },
    onBottomReach: () -> Unit = {},
    onRetry: () -> Unit = {},
    onAddToFavoriteList: (Product) -> Unit = {},
) {
    val listState = rememberLazyListState()
    val rows: List<List<IndexedValue<Product>>> = remember(products, currentListTypePreference) {
        val indexed = products.withIndex().toList()
        if (currentListTypePreference == ProductListType.GALLERY) indexed.chunked(GALLERY_COLUMNS) else indexed.map { listOf(it) }
    }
    val onBottom by rememberUpdatedState(onBottomReach)
    LaunchedEffect(listState, rows) {
        // the header is item 0, so the last row is at rows.size
        LastItemVisibleFlow(snapshotFlow(LastVisibleIndexProvider(listState)), listOf(Unit) + rows)
            .collect(TrueTriggerCollector { if (rows.isNotEmpty()) onBottom() })
    }

    LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
        item {
            ProductsHeader(
                totalProducts = totalProducts ?: products.size.takeIf { products.isNotEmpty() },
                availableSortingOptions = availableSortingOptions,
                currentSortingKey = currentSortingKey,
                activeFilters = activeFilters,
                listType = currentListTypePreference,
                onListTypeSelected = onListTypePreferenceSelected,
                onSortingOptionSelected = onSortingOptionSelected,
                onFilterBarClick = onFilterBarClick,
            )
        }
        adDisplayHelper?.getTopAd()?.let { topAd ->
            item { AdDisplayHelper.AdViewContainer(adDisplayHelper, topAd, Modifier.padding(bottom = MaterialTheme.dimen.spacing050)) }
        }
        when {
            products.isEmpty() && isInError -> item { ErrorMessage(modifier = Modifier.fillMaxWidth(), onClick = onRetry) }
            products.isEmpty() && !isLoading -> item {
                Text(text = noResultsTitle, modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing150), style = MaterialTheme.typography.bodyLarge)
            }
        }
        itemsIndexed(rows) { rowIndex, row ->
            if (currentListTypePreference == ProductListType.GALLERY) {
                ProductsFixedGridRow(
                    items = row.map { mapProductToDisplayModel(it.value) },
                    modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing050),
                    minimumItemCount = GALLERY_COLUMNS,
                    onClick = { position -> row[position].let { navigate(it.value, it.index) } },
                    secondaryClick = { position -> row[position].let { onProductAddedToCompare(it.value, it.index) } },
                    saveToList = { position -> onAddToFavoriteList(row[position].value) },
                )
            } else {
                val (index, product) = row.single()
                ProductListItem(
                    product = mapProductToDisplayModel(product),
                    onClick = { navigate(product, index) },
                    onLongClick = { onProductAddedToCompare(product, index) },
                    saveToList = { onAddToFavoriteList(product) },
                )
                if (rowIndex < rows.lastIndex) HorizontalDivider()
            }
        }
        if (isLoading) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(MaterialTheme.dimen.spacing150), contentAlignment = Alignment.Center) {
                    RotatingLoader()
                }
            }
        }
    }
}

/** Number of products, filter button, sorting menu and the list/gallery switch. */
@Composable
private fun ProductsHeader(
    totalProducts: Int?,
    availableSortingOptions: Map<String, CharSequence>?,
    currentSortingKey: String?,
    activeFilters: Int,
    listType: ProductListType,
    onListTypeSelected: (ProductListType) -> Unit,
    onSortingOptionSelected: (String) -> Unit,
    onFilterBarClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
    ) {
        Text(
            text = totalProducts?.let { pluralStringResource(R.plurals.all_products_count, it, it) }.orEmpty(),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall,
        )
        if (onFilterBarClick != null) {
            TextButton(onClick = onFilterBarClick) {
                Icon(Icons.Default.FilterList, contentDescription = null)
                Text(
                    text = if (activeFilters > 0) "${stringResource(R.string.all_cmd_filter)} ($activeFilters)" else stringResource(R.string.all_cmd_filter),
                    fontWeight = if (activeFilters > 0) FontWeight.Bold else null,
                )
            }
        }
        if (!availableSortingOptions.isNullOrEmpty()) {
            var expanded by remember { mutableStateOf(false) }
            Box {
                TextButton(onClick = { expanded = true }) {
                    Icon(Icons.Default.Sort, contentDescription = null)
                    Text(text = availableSortingOptions[currentSortingKey]?.toString().orEmpty())
                }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    availableSortingOptions.forEach { (key, label) ->
                        DropdownMenuItem(
                            text = { Text(text = label.toString(), fontWeight = if (key == currentSortingKey) FontWeight.Bold else null) },
                            onClick = {
                                expanded = false
                                onSortingOptionSelected(key)
                            },
                        )
                    }
                }
            }
        }
        IconButton(
            onClick = {
                onListTypeSelected(if (listType == ProductListType.GALLERY) ProductListType.LIST else ProductListType.GALLERY)
            },
        ) {
            Icon(
                imageVector = if (listType == ProductListType.GALLERY) Icons.AutoMirrored.Filled.ViewList else Icons.Default.GridView,
                contentDescription = null,
            )
        }
    }
}
