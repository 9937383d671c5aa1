/*
 * Renders the price history section from a screen state snapshot plus mutable holders that the
 * caller owns and observes. Shop toggles, selection clearing and the important-dates switch are
 * reported upward through callbacks. The highlighted shop, the graph's expanded flag and the
 * important-dates flag are written straight into the shared MutableState values instead. The
 * state's shop maps feed both the shop selector and the graph, so the graph only draws shops that
 * are currently selected.
 */
package se.weltania.pricespy.products

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import se.weltania.pricespy.R
import se.weltania.pricespy.core.products.PriceHistoryViewModel
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.PriceHistoryGraph
import se.weltania.pricespy.view.composables.TrailingSwitch
import se.weltania.pricespy.view.composables.dimen

/**
 * The state is read afresh on every recomposition, while each MutableState field is shared with
 * the caller, so writes here are visible there.
 */
internal class PriceHistoryContent(
    private val state: PriceHistoryViewModel.PriceHistoryScreenState,
    private val shopColors: SnapshotStateMap<Int, Color>,
    private val onClearSelection: () -> Unit,
    private val onShopToggle: (Int) -> Unit,
    private val isGraphExpanded: MutableState<Boolean>,
    private val onImportantDatesToggle: (Boolean) -> Unit,
    private val importantDatesFlag: MutableState<Boolean>,
    private val selectedShop: MutableState<Int?>,
) {
    // Shows the price history graph once loaded, otherwise a progress indicator.
    @Composable
    fun renderContent(scope: AnimatedContentScope, history: PriceHistory?) {
        if (history != null) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The button only sets the flag to true; clearing it is left to whoever
                    // observes the flag.
                    MaterialOutlinedButton(
                        onClick = { importantDatesFlag.value = true },
                        modifier = Modifier.padding(end = MaterialTheme.dimen.spacing050)
                    ) {
                        Text(text = stringResource(id = R.string.important_price_dates))
                    }

                    // The switch shows state.showImportantDates but never writes it, so it only
                    // changes once the callback's owner updates the state.
                    TrailingSwitch(
                        isChecked = state.showImportantDates,
                        toggle = onImportantDatesToggle,
                        modifier = Modifier,
                        label = { Text(text = stringResource(R.string.display_important_contextual_price_changes)) }
                    )
                }

                // A shop is marked as having price changes only when priceHistoryByShops has its
                // key; for example, shops {1, 2} with history only for 1 gives {1=true, 2=false}.
                // Clearing runs the callback first and then drops the local highlight.
                ShopSelector(
                    selectedShops = state.selectedShops,
                    shops = state.availableShops,
                    shopColors = shopColors,
                    shopHasPriceChanges = state.availableShops.mapValues { (key, _) -> state.priceHistoryByShops.containsKey(key) },
                    selectedShop = selectedShop.value,
                    clearSelection = { onClearSelection().also { selectedShop.value = null } },
                    toggleShop = {
                        onShopToggle(it)
                        if (selectedShop.value == it) {
                            // Toggling the currently highlighted shop also removes the highlight,
                            // so the highlight never stays on the shop just toggled.
                            selectedShop.value = null
                        }
                    },
                    selectShop = { selectedShop.value = it }
                )

                // Copying keeps the loaded history intact and hands the graph an empty date list
                // while the switch is off.
                val historyWithImportantDates =
                    history.copy(importantDates = if (state.showImportantDates) history.importantDates else emptyList())
                // Only selected shops' histories are passed, so selectedShops {2} keeps just key
                // 2. The expanded flag goes in as the MutableState itself, so the graph can change
                // it.
                PriceHistoryGraph(
                    modifier = Modifier,
                    priceHistory = historyWithImportantDates,
                    priceHistoryByShops = state.priceHistoryByShops.filterKeys { it in state.selectedShops },
                    selectedShop = selectedShop.value,
                    shopColors = shopColors,
                    isExpanded = isGraphExpanded
                )
            }
        } else {
            // A null history is treated as still loading.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
