/*
 * Builds the sticky header item for the offer list from the current filter: how many selections it
 * holds and whether shipping is included in the price. The reset and shipping-toggle callbacks are
 * passed straight through.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.selectionCount

fun interface StickyFilterHeaderContent {
    @Composable
    fun LazyItemScope.invoke()
}

fun StickyFilterHeaderContent(
    screenState: OfferListViewModel.OfferListScreenState,
    onReset: () -> Unit,
    onIncludePrice: (Boolean) -> Unit,
) = StickyFilterHeaderContent {
    val selectionCount = screenState.filter.selectionCount
    StickyFilterHeader(
        selectionCount = selectionCount,
        includeShippingPrice = screenState.filter.isIncludeShippingPrice,
        onResetFilterClick = onReset,
        onIncludeShippingPriceChange = onIncludePrice,
    )
}
