/*
 * Draws one entry of a mixed lazy list by reading items[index] and choosing a composable by its
 * runtime type. A history suggestion becomes a LocalHistorySuggestionRow, and an ad config becomes
 * an AdViewContainer. Items of any other type draw nothing, and an index outside items throws.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.search.composables.LocalHistorySuggestionRow

class PopularSearchesAndHistoryItemContent(private val items:List<Any>,
                                    private val onHistoryClick:(Suggestion, String?, Int) -> Unit,
                                    private val onRemove:(LocalHistorySuggestion) -> Unit,
                                    private val adDisplayHelper: AdDisplayHelper
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (val item = items[index]) {
            is LocalHistorySuggestion -> {
                // Keying remember on the callback and the index keeps the same lambda across
                // recompositions until either of them changes.
                val onClick = remember(onHistoryClick, index) {
                    { suggestion: LocalHistorySuggestion -> onHistoryClick(suggestion, null, index) }
                }
                LocalHistorySuggestionRow(
                    suggestion = item,
                    onClick = onClick,
                    onRemove = onRemove
                )
            }
            is AdDisplayHelper.AdViewConfig -> {
                AdDisplayHelper.AdViewContainer(
                    adViewConfig = item,
                    adDisplayHelper = adDisplayHelper
                )
            }
        }
    }
}
