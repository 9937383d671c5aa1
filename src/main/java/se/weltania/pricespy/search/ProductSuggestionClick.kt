package se.weltania.pricespy.search

import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.Suggestion

/** Forwards a click on a product suggestion together with its position. */
internal class ProductSuggestionClick(
    private val onSuggestionClick: (Suggestion, Any?, Int) -> Unit,
    private val index: Int,
) {
    /**
     * The index is fixed at construction, so every click on this instance reports the same
     * position.
     */
    fun onProductSuggestionClick(productSuggestionResult: ProductSuggestion) {
        onSuggestionClick(productSuggestionResult, null, index)
    }
}
