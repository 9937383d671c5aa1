/*
 * Renders the price history section of a product screen as one vertically scrolling column: an
 * animated graph area, a row of time range chips, two price cards and, behind an experiment flag,
 * a login prompt. A shop filter dialog is drawn on top when its flag is set. Display data comes
 * down from the PriceHistoryScreenState, and user actions go back up through the callback lambdas.
 * The three MutableState fields are written directly here, so the caller and PriceHistoryContent
 * read the same dialog flags and shop index.
 */
package se.weltania.pricespy.products

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.products.PriceHistoryViewModel
import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.dimen

/**
 * All inputs are given at construction and nothing is kept between calls, so each invoke draws
 * only what the current state and MutableState values hold.
 */
class PriceHistoryBoxContent(
    private val paddingValues: PaddingValues,
    private val state: PriceHistoryViewModel.PriceHistoryScreenState,
    private val onShopSelected: (Int) -> Unit,
    private val onShopIndexSelected: (Int) -> Unit,
    private val showPrimaryLoginButton: Boolean,
    private val onLoginClick: () -> Unit,
    private val shopColors: SnapshotStateMap<Int, Color>,
    private val onReload: () -> Unit,
    private val showResetDialog: MutableState<Boolean>,
    private val onDialogVisibilityChanged: (Boolean) -> Unit,
    private val shopDialogVisible: MutableState<Boolean>,
    private val selectedShopIndex: MutableState<Int>,
    private val onTimeRangeSelected: (PriceHistoryTimeRange) -> Unit,
    private val onFeaturedOfferClick: (ProductOffer) -> Unit
) {

    /**
     * Lays out the price history graph, the time range chips, the price cards and the shop filter dialog.
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Both paddings come before verticalScroll, so they stay as fixed insets around the
        // content and do not scroll with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(
                    horizontal = MaterialTheme.dimen.spacing100,
                    vertical = MaterialTheme.dimen.spacing150
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The transition is keyed on state.priceHistory, so a new history value animates in.
            // The lambda renders its own target value, not state.priceHistory, so the outgoing and
            // incoming contents each draw their own data during the animation.
            AnimatedContent(
                targetState = state.priceHistory,
                modifier = if (boxWithConstraintsScope.maxHeight > 800.dp) {
                    Modifier.weight(1f)
                } else {
                    Modifier.height(400.dp)
                },
                label = "",
                content =  {
                    PriceHistoryContent(
                        state = state,
                        shopColors = shopColors,
                        onReload = onReload,
                        onShopIndexSelected = onShopIndexSelected,
                        showResetDialog = showResetDialog,
                        onDialogVisibilityChanged = onDialogVisibilityChanged,
                        shopDialogVisible = shopDialogVisible,
                        selectedShopIndex = selectedShopIndex
                    ).renderContent(targetState = it)
                }
            )

            // selectableGroup groups the chips as one single-choice set for accessibility
            // services.
            Row(
                modifier = Modifier
                    .selectableGroup()
                    .padding(top = MaterialTheme.dimen.spacing150),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                verticalAlignment = Alignment.Top
            ) {
                // Each enum entry gets one chip in declaration order, and equal weights split the
                // row width evenly between them. Only the entry equal to selectedTimeRange is
                // drawn as selected, with a transparent fill and a 2 dp yellow border.
                PriceHistoryTimeRange.entries.forEach { range ->
                    val selected = range == state.selectedTimeRange
                    // A tap only reports the range to the caller. The highlighted chip changes
                    // only when a new state arrives with a different selectedTimeRange.
                    FilterChip(
                        selected = selected,
                        onClick = { onTimeRangeSelected(range) },
                        label = {
                            Text(text = stringResource(id = range.stringRes))
                        },
                        modifier = Modifier.weight(
                            weight = 1f
                        ),
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = Color.Transparent
                        ),
                        border = FilterChipDefaults.filterChipBorder(
                            enabled = true,
                            selected = selected,
                            selectedBorderColor = colorResource(id = R.color.dynamic_yellove_500),
                            selectedBorderWidth = 2.dp
                        )
                    )
                }
            }

            Row(
                modifier = Modifier
                    .padding(top = MaterialTheme.dimen.spacing150),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                verticalAlignment = Alignment.Top
            ) {
                // The title is the "lowest" label followed by a space and the formatted range. The
                // price is null while priceHistory is null. A click opens the reset dialog and
                // sets the shared shop index back to 0.
                PriceHistoryCard(
                    modifier = Modifier.weight(1f),
                    title = "${stringResource(R.string.graph_periods_lowest)} ${formatTimeRange(state.selectedTimeRange)}",
                    isFeatured = false,
                    price = state.priceHistory?.lowestPrice,
                    onClick = {
                        showResetDialog.value = true
                        selectedShopIndex.value = 0
                    },
                    isLoading = state.isLoading
                )

                // The safe-call chain gives null when there is no history or no today offer, and
                // comparing it with true turns that case into not featured.
                PriceHistoryCard(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.graph_period_now),
                    isFeatured = state.priceHistory?.todayOffer?.isFeatured == true,
                    price = state.priceHistory?.todayPrice,
                    onClick = {
                        if (state.selectedShops.isEmpty()) {
                            // The today offer is forwarded only when no shop filter is active and
                            // an offer exists. In every other case the click does nothing.
                            state.priceHistory?.todayOffer?.let { onFeaturedOfferClick(it) }
                        }
                    },
                    isLoading = state.isLoading
                )
            }

            // The whole "wait for a better price" block depends on the experiment flag. Both
            // buttons call the same onLoginClick and differ only in their label text.
            if (ExperimentManager.isLoginEnabled()) {
                Text(
                    text = stringResource(id = R.string.wait_for_a_better_price),
                    modifier = Modifier.padding(top = MaterialTheme.dimen.spacing200),
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing100))
                // showPrimaryLoginButton picks the logged-out label. When it is false, the
                // logged-in label is shown instead.
                if (showPrimaryLoginButton) {
                    MaterialButton(
                        onClick = onLoginClick,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(id = R.string.wait_for_a_better_price_logged_out_button))
                    }
                } else {
                    MaterialButton(
                        onClick = onLoginClick,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(id = R.string.wait_for_a_better_price_logged_in_button))
                    }
                }

            }
        }

        // Shop selection dialog
        if (shopDialogVisible.value) {
            // The dialog sits outside the Column, so it does not scroll with the content.
            // Dismissing it clears shopDialogVisible. A chosen index is written to the shared
            // selectedShopIndex before the onShopIndexSelected callback runs, so the callback
            // already sees the new value.
            ShopFilterDialog(
                onDismissRequest = { shopDialogVisible.value = false },
                allShops = state.availableShops,
                selectedShopIds = state.selectedShops,
                onShopToggled = onShopSelected,
                onShopIndexSelected = { index ->
                    selectedShopIndex.value = index
                    onShopIndexSelected(index)
                }
            )
        }
    }

}
