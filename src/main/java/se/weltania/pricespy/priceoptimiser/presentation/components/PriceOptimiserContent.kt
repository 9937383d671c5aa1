/*
 * Draws the price optimiser screen in Compose from a ScreenState that the caller supplies.
 * PriceOptimiserContent picks an error view with retry, a loading view or, for a finished Ready
 * state, PriceOptimiser. PriceOptimiser chooses the cheapest or fewest-shops optimisation from the
 * selected type and builds a heading with two type cards and an optional disclaimer. It then
 * passes the chosen result and the heading to PriceOptimisationList, which lays out the scrolling
 * rows. No state is kept here: each click goes up through a callback, and the screen changes only
 * when the caller recomposes it with a new ScreenState.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.FeaturedProduct
import se.weltania.pricespy.priceoptimiser.domain.OptimisationType
import se.weltania.pricespy.priceoptimiser.domain.OptimisationType.CHEAPEST
import se.weltania.pricespy.priceoptimiser.domain.OptimisationType.FEWEST_SHOPS
import se.weltania.pricespy.priceoptimiser.domain.PriceOptimisation
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.priceoptimiser.domain.ScreenState
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.dimen

/**
 * Lays out one lazy list in a fixed order: the heading first, then one row per shop result, then
 * the excluded and invalid sections, then an empty item. Excluded products come in as their own
 * parameter, while invalid products come from the optimisation passed in.
 */
@Composable
fun PriceOptimisationList(
    priceOptimisation: PriceOptimisation,
    excludedProducts: List<FeaturedProduct>,
    headingContent: @Composable LazyItemScope.() -> Unit,
    modifier: Modifier = Modifier,
    onProductClick: (Product) -> Unit = {},
    onExcludeClick: (Product) -> Unit = {},
    onIncludeClick: (Product) -> Unit = {},
    onInvalidClick: (Product) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onExcludedInfoClick: () -> Unit = {},
    onInvalidInfoClick: () -> Unit = {},
) {
    // These are the rows of whichever optimisation the caller chose. If the list is empty, only
    // the heading and any non-empty sections are shown.
    val results = priceOptimisation.results
    // This horizontal padding applies to every item. The heading built in PriceOptimiser adds its
    // own spacing050 on top, so the heading sits inset by twice that amount while result rows are
    // inset once.
    LazyColumn(
        modifier.fillMaxSize().padding(horizontal = MaterialTheme.dimen.spacing050),
    ) {
        // The heading has no key and is always the first item, so it keeps its place whatever the
        // results are.
        item {
            headingContent()
        }

        // Keys by shop id (one result per shop) so rows keep their state when results reorder. Ids
        // must be unique within results, since LazyColumn rejects duplicate keys, and no id may
        // equal the fixed keys "excluded" or "invalid".
        items(results, key = { it.shopId }) { result ->
            ResultItem(
                product = result,
                onProductClick = onProductClick,
                onIncludeClick = onIncludeClick,
                onExcludeClick = onInvalidClick,
                onLinkClick = onLinkClick,
            )
        }

        // The section is emitted only when there is at least one excluded product, so an empty
        // list shows no section header.
        if (excludedProducts.isNotEmpty()) {
            // A fixed key keeps this section's identity and state when the number of result rows
            // above it changes.
            item(key = "excluded") {
                ExcludedProducts(
                    products = excludedProducts,
                    onIncludeClick = onIncludeClick,
                    onResultClick = onInvalidClick,
                    onLinkClick = onExcludeClick,
                    onInfoClick = onExcludedInfoClick,
                )
            }
        }

        // Invalid products belong to the selected optimisation, so switching between cheapest and
        // fewest shops can show, hide or change this section.
        if (priceOptimisation.invalidProducts.isNotEmpty()) {
            item(key = "invalid") {
                InvalidProducts(
                    products = priceOptimisation.invalidProducts,
                    onIncludeClick = onIncludeClick,
                    onResultClick = onInvalidClick,
                    onInfoClick = onInvalidInfoClick,
                )
            }
        }
        item { }
    }
}

/**
 * Entry point that turns a ScreenState into the matching view. It forwards every callback
 * unchanged, except that onRetryClick is only used by the error view.
 */
@Composable
fun PriceOptimiserContent(
    screenState: ScreenState,
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit = {},
    onOptimisationTypeChange: (OptimisationType) -> Unit = {},
    onProductClick: (Product) -> Unit = {},
    onExcludeClick: (Product) -> Unit = {},
    onIncludeClick: (Product) -> Unit = {},
    onInvalidClick: (Product) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onExcludedInfoClick: () -> Unit = {},
    onInvalidInfoClick: () -> Unit = {},
) {
    // All states draw on the same full-size background surface, so switching between error,
    // loading and results does not change the backdrop.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        when (screenState) {
            // Tapping the error message calls onRetryClick. Starting a new load is up to the
            // caller.
            ScreenState.Error -> ErrorMessage(onClick = onRetryClick)
            ScreenState.Loading -> LoadingScreen()
            is ScreenState.Ready -> {
                // A Ready state that is reloading shows the same loading screen as the Loading
                // state, so earlier results are hidden until the new ones arrive.
                if (screenState.isLoading) {
                    LoadingScreen()
                } else {
                    PriceOptimiser(
                        ready = screenState,
                        onOptimisationTypeChange = onOptimisationTypeChange,
                        onProductClick = onProductClick,
                        onExcludeClick = onExcludeClick,
                        onIncludeClick = onIncludeClick,
                        onInvalidClick = onInvalidClick,
                        onLinkClick = onLinkClick,
                        onInfoClick = onInfoClick,
                        onExcludedInfoClick = onExcludedInfoClick,
                        onInvalidInfoClick = onInvalidInfoClick,
                    )
                }
            }
        }
    }
}

/**
 * Previews wrap the content in PjTheme, which supplies the theme that the composables read.
 */
@Composable
@Preview
internal fun PriceOptimiserContent_Error_Preview() {
    PjTheme { PriceOptimiserContent(screenState = ScreenState.Error) }
}

@Composable
@Preview
internal fun PriceOptimiserContent_Loading_Preview() {
    PjTheme { PriceOptimiserContent(screenState = ScreenState.Loading) }
}

@Composable
@Preview
internal fun PriceOptimiserContent_Ready_Preview() {
    PjTheme {
    }
}

/**
 * Builds the heading and result list for a finished Ready state. It reads the selected type, both
 * optimisations, the excluded list and the disclaimer flag from that state.
 */
@Composable
fun PriceOptimiser(
    ready: ScreenState.Ready,
    modifier: Modifier = Modifier,
    onOptimisationTypeChange: (OptimisationType) -> Unit = {},
    onProductClick: (Product) -> Unit = {},
    onExcludeClick: (Product) -> Unit = {},
    onIncludeClick: (Product) -> Unit = {},
    onInvalidClick: (Product) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onExcludedInfoClick: () -> Unit = {},
    onInvalidInfoClick: () -> Unit = {},
) {
    // Every type other than CHEAPEST falls through to fewestShops. For example, FEWEST_SHOPS
    // selects priceOptimisations.fewestShops, and its results and invalid products fill the list
    // below.
    val optimisation = if (ready.optimisationType == CHEAPEST) {
        ready.priceOptimisations.cheapest
    } else {
        ready.priceOptimisations.fewestShops
    }

    // The excluded list is stored on the state rather than on an optimisation, so it stays the
    // same when the selected type changes.
    val excluded = ready.excluded
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PriceOptimisationList(
            priceOptimisation = optimisation,
            excludedProducts = excluded,
            headingContent = {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = MaterialTheme.dimen.spacing050)
                        .padding(top = MaterialTheme.dimen.spacing050),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Max intrinsic height on the row, combined with fillMaxHeight on each card,
                    // makes both cards as tall as the taller one. If one title wraps to two lines,
                    // the other card grows to match.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max),
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Each card shows its own optimisation's total price and shop count
                        // whatever is selected, so both totals can be compared side by side. Only
                        // the selected flag and the click callback depend on the current type.
                        OptimisationTypeCard(
                            title = stringResource(R.string.price_optimiser_optimisation_type_cheapest),
                            type = CHEAPEST,
                            totalPriceSum = ready.priceOptimisations.cheapest.totalPriceSum,
                            shopCount = ready.priceOptimisations.cheapest.shopCount,
                            modifier = modifier.weight(1f).fillMaxHeight(),
                            selected = ready.optimisationType == CHEAPEST,
                            onClick = { onOptimisationTypeChange(CHEAPEST) },
                        )
                        OptimisationTypeCard(
                            title = stringResource(R.string.price_optimiser_optimisation_type_fewest_shops),
                            type = FEWEST_SHOPS,
                            totalPriceSum = ready.priceOptimisations.fewestShops.totalPriceSum,
                            shopCount = ready.priceOptimisations.fewestShops.shopCount,
                            modifier = modifier.weight(1f).fillMaxHeight(),
                            selected = ready.optimisationType == FEWEST_SHOPS,
                            onClick = { onOptimisationTypeChange(FEWEST_SHOPS) },
                        )
                    }
                    // The disclaimer animates in and out whenever showDisclaimer changes between
                    // recompositions. Its info button calls onInfoClick.
                    AnimatedVisibility(visible = ready.showDisclaimer) {
                        Disclaimer(onInfoClick = onInfoClick)
                    }
                }
            },
            onProductClick = onProductClick,
            onExcludeClick = onExcludeClick,
            onIncludeClick = onIncludeClick,
            onInvalidClick = onInvalidClick,
            onLinkClick = onLinkClick,
            onExcludedInfoClick = onExcludedInfoClick,
            onInvalidInfoClick = onInvalidInfoClick,
        )
    }
}
