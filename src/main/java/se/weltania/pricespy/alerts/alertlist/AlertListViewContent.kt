/*
 * Shows the alert list screen: a sort menu on top, then a body chosen from the view model's
 * alert-list data state. That body is a loading spinner, an empty or error placeholder, or a lazy
 * list of product cards. Each card shows the latest price change and an edit button that opens the
 * alert's edit screen. Picking a sort option updates the menu's local selection and hands the
 * option's key to the caller, which is expected to reload the list.
 */
package se.weltania.pricespy.alerts.alertlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.math.BigDecimal
import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.ProductCardRow
import se.weltania.pricespy.search.composables.SortMenu
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.getBackgroundCircleButton
import se.weltania.pricespy.view.composables.getTextImportanceMedium

/**
 * Sort options form a map whose keys are sort identifiers and whose values are menu labels. The
 * code pairs them by position, so key order and value order must match.
 */
@Composable
fun AlertEditViewContent(
    viewModel: AlertsViewModel,
    onSortSelected: (sort: String) -> Unit
) {

    val alertsList = viewModel.alertsList.collectAsState()
    val listState = rememberLazyListState()
    val sortingOptions = viewModel.listSortOptions
    // Remembered once, so later changes to the stored preference do not move the selection. If the
    // stored key is not among the options, indexOf gives -1.
    val selectedSortIndex = remember { mutableStateOf(sortingOptions.keys.indexOf(viewModel.storedSortPref)) }

    Column {
        SortMenu(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            items = sortingOptions.values.toList(),
            selectedIndex = selectedSortIndex.value,
            onItemSelected = { index ->
                onSortSelected(sortingOptions.keys.elementAt(index))
                selectedSortIndex.value = index
            }
        )

        // Idle draws nothing below the menu, so only the sort menu is visible until loading
        // starts.
        when (val state = alertsList.value) {
            is DataState.Success -> {
                // Alerts without a product are dropped here. AlertsList depends on this for its
                // non-null assertion, and a list holding only such alerts shows the empty state.
                val alerts = state.result.items.filter { it.product != null }
                if (alerts.isEmpty()) {
                    // False selects the no-alerts texts rather than the error texts.
                    EmptyState(false)
                } else {
                    AlertsList(listState, alerts)
                }
            }
            is DataState.Failure -> EmptyState(true)
            is DataState.Loading -> {
                // Align is available because this sits in the Column scope, which centres the
                // spinner under the menu.
                CircularProgressIndicator(modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterHorizontally))
            }
            is DataState.Idle -> {}
        }
    }
}

/**
 * Renders one product card per alert, in the given order. Every alert must have a non-null
 * product.
 */
@Composable
fun AlertsList(
    listState: LazyListState,
    alerts: List<Alert>
) {
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        state = listState,
    ) {
        // Items are addressed by position with no stable keys.
        items(count = alerts.size) { index ->
            val item = alerts[index]
            val product = item.product!!
            ProductCardRow(
                ProductCardData(
                    productId = product.id,
                    productName = product.name,
                    productImageUrl = product.imageUrl,
                    price = product.anyPrice?.toFloat(),
                    productMaxLines = 1,
                    categoryName = product.category?.name,
                    additionalInfoLayout = {
                        val latestPricePeriodText = LocaleInfo.currencyFormat(product.latestPriceChange.amount)
                        val latestPriceChange = AnnotatedString.Builder().apply {
                            // The sign of the change picks the prefix. At -50 the formatted amount
                            // is drawn red, giving "<amount>, <time>". At +50 it gets a "+" in
                            // normal body style. At zero only the relative time remains.
                            when {
                                product.latestPriceChange.amount < BigDecimal.ZERO -> withStyle(
                                    MaterialTheme.typography.body2
                                        .copy(color = colorResource(R.color.text_price_red))
                                        .toSpanStyle()
                                ) {
                                    append(latestPricePeriodText)
                                    append(", ")
                                }
                                product.latestPriceChange.amount > BigDecimal.ZERO -> withStyle(
                                    MaterialTheme.typography.body2
                                        .toSpanStyle()
                                ) {
                                    append("+")
                                    append(latestPricePeriodText)
                                    append(", ")
                                }
                                else -> append("")
                            }
                            // The relative time is always appended, lowercased and in
                            // medium-importance text colour, whether or not an amount precedes it.
                            withStyle(
                                MaterialTheme.typography.body2
                                    .copy(color = MaterialTheme.colors.getTextImportanceMedium())
                                    .toSpanStyle()
                            ) {
                                append(product.latestPriceChange.relativeTime.toString().lowercase())
                            }
                        }
                        Text(
                            text = latestPriceChange.toAnnotatedString(),
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .fillMaxWidth()
                        )
                    },
                    rightIconContent = {
                        EditAlertButton(item)
                    },
                    onClick = { Navigation.Helper.products(context, product) }
                )
            )
        }
    }
}

/**
 * Fills the space with a classic Android placeholder view using the price-alert icon. isError
 * chooses between the error texts and the no-alerts texts.
 */
@Composable
fun EmptyState(isError: Boolean) {
    val context = LocalContext.current
    return Column(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp
            )
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The factory runs when the view is first created, so the title and description come from
        // isError at that moment.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                ListRowEmptyContentRecycle(
                    context,
                    Icon.pricealert,
                    if (isError) R.string.no_content__error_title else R.string.no_content__alerts_title,
                    if (isError) R.string.no_content__error_description else R.string.no_content__alerts_description
                ).singleView
            }
        )
    }
}

/**
 * Round 44dp edit button for a single alert.
 */
@Composable
fun EditAlertButton(alert: Alert) {
    val context = LocalContext.current
    IconButton(
        onClick = {
            Navigation.Builder(context)
                .uri("alerts", alert.id.toString(), "edit")
                .serializable(alert)
                .animation(R.anim.slide_in_right, R.anim.slide_out_left)
                .startActivityForResult(3215)
        },
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colors.getBackgroundCircleButton())
            .padding(dimensionResource(id = R.dimen.spacing_small))
    ) {
        // Qualified in full because the imported name Icon refers to se.weltania.pricespy.Icon.
        androidx.compose.material.Icon(
            imageVector = Icons.Rounded.Edit,
            contentDescription = ""
        )
    }
}
