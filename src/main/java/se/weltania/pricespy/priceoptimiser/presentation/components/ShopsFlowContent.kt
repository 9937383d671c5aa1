/*
 * Shows the shops flow. The screen state picks a loading view, an error view or the ready flow.
 * The ready flow chooses the cheapest or fewest-shops optimisation, picks one shop's result and
 * steps through its products. The current product's offer URL loads in a web view behind a bottom
 * sheet listing the products, and each change of URL or product is reported through the callbacks.
 * The product and scroll indices live in this composable's state and move through the sheet's
 * previous, next and click callbacks.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.priceoptimiser.domain.OptimisationType
import se.weltania.pricespy.priceoptimiser.domain.ProductOptimisation
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.priceoptimiser.domain.ScreenState
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PjTheme

@Composable
fun ShopsFlowContent(
    screenState: ScreenState,
    shopId: String?,
    onBackPressed: () -> Unit,
    onOnboardingDismiss: () -> Unit,
    onUrlSelected: (url: String?) -> Unit,
    onOfferSelected: (ProductOptimisation?, product: Product?) -> Unit,
    modifier: Modifier = Modifier,
    ) {
    // Only Ready carries data; Loading and Error are matched as singletons and get just the
    // modifier.
    when (screenState) {
        is ScreenState.Ready -> ShopsFlow(
            ready =  screenState,
            shopId = shopId,
            onBackPressed,
            onOnboardingDismiss,
            onUrlSelected,
            onOfferSelected,
            modifier = modifier,
        )
        ScreenState.Loading -> LoadingScreen(modifier = modifier)
        ScreenState.Error -> ErrorMessage(modifier = modifier)
    }
}

@Composable
private fun ShopsFlow(
    ready: ScreenState.Ready,
    shopId: String?,
    onBackPressed: () -> Unit,
    onOnboardingDismiss: () -> Unit,
    onUrlSelected: (url: String?) -> Unit,
    onOfferSelected: (ProductOptimisation?, product: Product?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the type and data, so the choice between cheapest and fewest-shops is made
    // again when a later Ready brings a different type or data.
    val optimisation = remember(ready.optimisationType, ready.priceOptimisations) {
        // Any type other than CHEAPEST falls through to the fewest-shops result.
        if (ready.optimisationType == OptimisationType.CHEAPEST) {
            ready.priceOptimisations.cheapest
        } else {
            ready.priceOptimisations.fewestShops
        }
    }

    val shopOfferOptimisation = remember(optimisation) {
        // Falls back to the first shop's result when none matches shopId, and is null only when
        // results is empty.
        optimisation.results.find { it.shopId == shopId } ?: optimisation.results.firstOrNull()
    }
    val products = remember(shopOfferOptimisation) {shopOfferOptimisation?.products ?: emptyList()}
    var productIndex by remember { mutableIntStateOf(value = 0) }
    var shopIndex by remember { mutableIntStateOf(value = 0) }
    // getOrNull turns an index outside the list into null instead of throwing, which leaves url
    // null and shows the loading view.
    val currentProduct = remember(products, productIndex) { products.getOrNull(productIndex) }
    val url = remember(currentProduct) { currentProduct?.bestOfferExternalUrl }

    // Runs on first composition and again on each new url, including null, so the caller always
    // holds the URL on screen.
    LaunchedEffect(url) {
        onUrlSelected(url)
    }
    // Reports the shop result together with the product, once at start and again whenever the
    // current product changes.
    LaunchedEffect(currentProduct) {
        onOfferSelected(shopOfferOptimisation, currentProduct)
    }

    // Set from the web view's load-finished value and passed to the sheet as loaded.
    var webViewVisible by remember { mutableStateOf(value = false) }

    // The sheet opens expanded; when collapsed, 30 dp of it stays visible.
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.Expanded,
    )

    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    BottomSheetScaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = 30.dp,
        sheetContent = {
            ShopsFlowBottomSheet(
                selectedIndex = productIndex,
                scrollToIndex = shopIndex,
                loaded = webViewVisible,
                products = products,
                onPrevious = {
                    productIndex = (productIndex - 1).coerceAtLeast(0)
                    shopIndex = productIndex // Keep in sync
                },
                onNext = {
                    productIndex = (productIndex + 1).coerceAtMost(products.size - 1)
                    shopIndex = productIndex // Keep in sync
                },
                onProductIndexClick = {
                    productIndex = it
                },
            )
        },
        sheetShadowElevation = 0.dp,
    ) { innerPadding ->
        if (ready.showShopsFlowOnboarding) {
            // Drawn over the web content while the Ready state's flag is true; closing it depends
            // on the caller sending a new state.
            ShopsFlowOnboardingDialog(
                onDismissRequest = onOnboardingDismiss,
                goBack = onBackPressed)
        }
        if (url != null) {
            ComposeWebView(
                url = url,
                onPageLoadFinished = { webViewVisible = it },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            )
        } else {
            LoadingScreen()
        }
    }
}

@Preview
@Composable
private fun ShopsFlow_Preview() {
    // Renders only the theme wrapper with no content inside.
    PjTheme {
    }
}
