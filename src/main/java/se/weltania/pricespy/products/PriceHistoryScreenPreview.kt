/*
 * Renders the price history screen from a hand-built state object, with a callback that ignores
 * every action.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.products.PriceHistoryViewModel
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.Product

@Composable
private fun PriceHistoryScreenPreview() {
    // The state describes one shop, id 1, that is named, selected and given empty price lists, so
    // the shop map, the selection and the history map all agree on the same key.
    PriceHistoryScreen(
        screenState = PriceHistoryViewModel.PriceHistoryScreenState(
            hasLoaded = false,
            product = Product(id = "1", name = "Product name"),
            priceHistory = PriceHistory.mockData,
            shopNames = mapOf(1 to "MyShop"),
            selectedShops = listOf(1),
            priceHistories = mapOf(1 to PriceHistory(emptyList(), emptyList())),
        ),
        onAction = PriceHistoryNoopAction,
    )
}
