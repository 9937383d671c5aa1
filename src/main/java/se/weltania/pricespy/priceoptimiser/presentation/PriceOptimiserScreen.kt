/*
 * Shows the optimiser's plans for a favourite list and its settings sheet. The view model's
 * screen, settings and list-name flows are collected into state, and the toolbar is rebuilt from
 * the list name with a settings button. PriceOptimiserContent gets the plans and routes the user's
 * actions to the view model or to the navigation callbacks. Two local flags drive the overlays:
 * the settings button sets showSettings, which opens a bottom sheet of switches bound to the
 * settings state, and the info action of the unofferable products sets showInvalidInfo, which
 * opens an explaining dialog. Each flag is cleared only by its own overlay's dismiss paths.
 */
package se.weltania.pricespy.priceoptimiser.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.priceoptimiser.presentation.components.PriceOptimiserContent
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.dimen

/**
 * The price optimiser's plans for a favourite list (route `price_optimiser_result`): the cheapest
 * and the fewest-shops plan, shop by shop, with the products left out and those no shop offers.
 * The toolbar's settings button opens the settings (stock, shipping, used offers). A shop's button
 * opens the shops flow ([navigateToShopItems]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceOptimiserScreen(
    viewModel: PriceOptimiserViewModel,
    onNavButtonClick: ToolbarUpdater,
    navigateToShopItems: (shopId: String) -> Unit,
    onProductItemClicked: (Product) -> Unit,
    onMissingShopLinkClicked: () -> Unit,
) {
    // Collected with the lifecycle, so the flows are gathered only while the screen is at least
    // started, and each new value recomposes the parts that read it.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    val settings by viewModel.settingsState.collectAsStateWithLifecycle()
    val listName by viewModel.listName.collectAsStateWithLifecycle()
    // These flags use plain remember, so an open sheet or dialog stays open across recompositions
    // but is closed again after a configuration change.
    var showSettings by remember { mutableStateOf(false) }
    var showInvalidInfo by remember { mutableStateOf(false) }

    // The title is resolved in composition and captured by the toolbar builder. listName is handed
    // over as the array of values the update depends on, and it also goes into the toolbar's type.
    val title = stringResource(R.string.favorite_list_price_optimise)
    onNavButtonClick.LaunchUpdate(arrayOf(listName)) {
        ToolbarController.ToolbarState(
            title = title,
            hasBackButton = true,
            type = ToolbarController.ToolbarType.PriceOptimiser(listName),
            trailingContent = { IconButton(onClick = { showSettings = true }) { SettingsIconLambda.INSTANCE() } },
        )
    }

    // Both texts are resolved here, in composition, and captured by the onInvalidClick lambda, so
    // excludeProduct receives ready strings when the tap comes.
    val excludedMessage = stringResource(R.string.price_optimiser_excluded_from_optimisation)
    val includeLabel = stringResource(R.string.price_optimiser_include_product)
    // The plan list hands a result's leave-out action and a tap on a product no shop offers to
    // onInvalidClick, and a tap on a left-out product to onExcludeClick.
    PriceOptimiserContent(
        screenState = screenState,
        onRetryClick = viewModel::retry,
        onOptimisationTypeChange = viewModel::setOptimisationType,
        onProductClick = onProductItemClicked,
        onExcludeClick = onProductItemClicked,
        onIncludeClick = viewModel::includeProduct,
        onInvalidClick = { viewModel.excludeProduct(it, excludedMessage, includeLabel) },
        onLinkClick = navigateToShopItems,
        onInfoClick = viewModel::dismissDisclaimer,
        onExcludedInfoClick = viewModel::includeAll,
        onInvalidInfoClick = { showInvalidInfo = true },
    )

    // Confirm only closes the dialog. The other button first clears the flag and then calls
    // onMissingShopLinkClicked, so the dialog is gone even if that callback navigates away.
    if (showInvalidInfo) {
        AlertDialog(
            onDismissRequest = { showInvalidInfo = false },
            title = { Text(stringResource(R.string.price_optimiser_non_optimisable_products)) },
            text = { Text(stringResource(R.string.price_optimiser_non_optimisable_products_information)) },
            confirmButton = { TextButton(onClick = { showInvalidInfo = false }) { Text(stringResource(R.string.general_ok)) } },
            dismissButton = {
                TextButton(onClick = { showInvalidInfo = false; onMissingShopLinkClicked() }) {
                    Text(stringResource(R.string.price_optimiser_shop_preferences))
                }
            },
        )
    }

    // Each switch shows the view model's settings state and writes a change straight back through
    // its setter, so a switch moves only once settingsState emits the new value.
    if (showSettings) {
        ModalBottomSheet(onDismissRequest = { showSettings = false }) {
            Column(Modifier.fillMaxWidth().padding(bottom = MaterialTheme.dimen.spacing100)) {
                Text(
                    stringResource(R.string.price_optimiser_settings_title),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
                )
                SettingRow(stringResource(R.string.price_optimiser_settings_in_stock), settings.onlyInStock, viewModel::setOnlyInStock)
                SettingRow(stringResource(R.string.price_optimiser_settings_shipping_costs), settings.includeShippingCost, viewModel::setIncludeShippingCost)
                SettingRow(stringResource(R.string.price_optimiser_settings_used_and_refurbished), settings.includeRefurbished, viewModel::setIncludeRefurbished)
                // This button is offered only while some product is left out; with an empty
                // excludeProductIds there is nothing to take back in.
                if (settings.excludeProductIds.isNotEmpty()) {
                    MaterialTextButton(onClick = viewModel::includeAll, modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing050)) {
                        Text(stringResource(R.string.price_optimiser_include_all))
                    }
                }
            }
        }
    }
}

/**
 * A controlled switch row: checked comes from the caller, and onChange gets the toggled value,
 * e.g. true when the switch is flipped on from false.
 */
@Composable
private fun SettingRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    ListItem(
        headlineContent = { Text(label) },
        trailingContent = { Switch(checked = checked, onCheckedChange = onChange) },
    )
}
