/*
 * Shows the shops flow for one shop and keeps the toolbar in step with it. ShopsFlowContent
 * reports the page url and the offer in view through its callbacks, and the screen keeps them as
 * local state. The toolbar is rebuilt from that state, with the shop's name as its title, the
 * product's name in its type, and a button that hands the url to openWebUrl.
 */
package se.weltania.pricespy.priceoptimiser.presentation

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.priceoptimiser.presentation.components.ShopsFlowContent
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater

/**
 * The shops flow (route `price_optimiser_shops_flow`): the shop's page of each product the plan
 * buys in shop [initialShopId], one after the other, with the products below. The toolbar names
 * the shop and the product and opens the page in the browser ([openWebUrl]).
 */
@Composable
fun PriceOptimiserShopsFlowScreen(
    viewModel: PriceOptimiserViewModel,
    onNavButtonClick: ToolbarUpdater,
    initialShopId: String?,
    popBackStack: () -> Unit,
    openWebUrl: (String) -> Unit,
) {
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    // All three start as null until ShopsFlowContent reports a page and an offer.
    var url by remember { mutableStateOf<String?>(null) }
    var shopName by remember { mutableStateOf<String?>(null) }
    var productName by remember { mutableStateOf<String?>(null) }

    val defaultTitle = stringResource(R.string.price_optimiser_optimisation_go_to_shops)
    // With no shop name yet, the title falls back to the default text; with no url, the toolbar
    // shows no open button.
    onNavButtonClick.LaunchUpdate(arrayOf(url, shopName, productName)) {
        ToolbarController.ToolbarState(
            title = shopName ?: defaultTitle,
            hasBackButton = true,
            type = ToolbarController.ToolbarType.PriceOptimiser(productName),
            trailingContent = {
                url?.let { current -> IconButton(onClick = { openWebUrl(current) }) { ShopsFlowLaunchIconLambda.INSTANCE() } }
            },
        )
    }

    // A null optimisation or product resets the shop or product name to null, so the title falls
    // back to the default text.
    ShopsFlowContent(
        screenState = screenState,
        shopId = initialShopId,
        onBackPressed = popBackStack,
        onOnboardingDismiss = viewModel::dismissShopsFlowOnboarding,
        onUrlSelected = { url = it },
        onOfferSelected = { optimisation, product ->
            shopName = optimisation?.shopName
            productName = product?.name
        },
    )
}
