/*
 * Renders one row of a lazy search-suggestion list, choosing the composable by the runtime type of
 * the item at the given index. The instance holds the shared item list, the query text, one click
 * callback and the ad helper. Each call to invoke draws a single index inside a horizontally
 * padded column. Suggestion rows get the query and a click lambda that reports the suggestion, an
 * optional parent item and the index to onClick. Ad configurations go to the ad container, and any
 * other item, including null, leaves the column empty.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.SearchPhraseSuggestion
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.search.composables.BrandSuggestionRow
import se.weltania.pricespy.search.composables.CategorySuggestionRow
import se.weltania.pricespy.search.composables.ProductCollectionSuggestionRow
import se.weltania.pricespy.search.composables.ProductSuggestionRow
import se.weltania.pricespy.search.composables.SearchPhraseSuggestionRow
import se.weltania.pricespy.search.composables.StoreSuggestionRow
import se.weltania.pricespy.view.composables.dimen

class SearchSuggestionsItemContent(
    private val items: List<Any?>,
    private val query: String,
    private val onClick: (Suggestion, Any?, Int) -> Unit,
    private val helper: AdDisplayHelper,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside items, or the list lookup throws; this holds whenever items is
        // the same list the lazy list was sized from.
        val item = items[index]
        Column(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.dimen.spacing100,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Branches are tried top to bottom and the first matching type wins, so an item that
            // implements several of these types takes the earliest branch; null matches none and
            // reaches else.
            when(item) {
                is ProductSuggestion -> {
                    // remember keyed on onClick and index hands the row the same lambda instance
                    // across recompositions until either key changes. Passing null as the second
                    // argument marks a direct click with no parent, so tapping the row at index 3
                    // calls onClick(suggestion, null, 3).
                    ProductSuggestionRow(
                        query = query,
                        suggestion = item,
                        onClick = remember(onClick, index) {
                            { suggestion: ProductSuggestion -> onClick(suggestion, null, index) }
                        }
                    )
                }
                is CategorySuggestion -> {
                    CategorySuggestionRow(
                        query = query,
                        suggestion = item,
                        navigate = remember(onClick, index) {
                            { suggestion: CategorySuggestion -> onClick(suggestion, null, index) }
                        }
                    )
                }
                is BrandSuggestion -> {
                    // navigateToParent is not remembered, so a new lambda is built on every
                    // recomposition. It passes this brand item as the second argument, so the
                    // handler receives both the value the row supplies and the suggestion it came
                    // from.
                    BrandSuggestionRow(
                        query = query,
                        suggestion = item,
                        navigate = remember(onClick, index) {
                            { suggestion: BrandSuggestion -> onClick(suggestion, null, index) }
                        },
                        navigateToParent = { onClick(it, item, index) },
                    )
                }
                is ProductCollectionSuggestion -> {
                    // This follows the brand pattern, with the collection item passed as the
                    // parent argument.
                    ProductCollectionSuggestionRow(
                        query = query,
                        suggestion = item,
                        navigate = remember(onClick, index) {
                            { suggestion: ProductCollectionSuggestion -> onClick(suggestion, null, index) }
                        },
                        navigateToParent = { onClick(it, item, index) }
                    )
                }
                is SearchPhraseSuggestion -> {
                    SearchPhraseSuggestionRow(
                        query = query,
                        suggestion = item,
                        navigate = remember(onClick, index) {
                            { suggestion: SearchPhraseSuggestion -> onClick(suggestion, null, index) }
                        }
                    )
                }
                is StoreSuggestion -> {
                    StoreSuggestionRow(
                        query = query,
                        suggestion = item,
                        navigate = remember(onClick, index) {
                            { suggestion: StoreSuggestion -> onClick(suggestion, null, index) }
                        }
                    )
                }
                is AdDisplayHelper.AdViewConfig -> {
                    // Ads draw through the helper given at construction, and no click is reported
                    // through onClick.
                    AdDisplayHelper.AdViewContainer(adDisplayHelper = helper, adViewConfig = item)
                }
                else -> Unit
            }
        }
    }
}
