/*
 * Renders a LocalHistorySuggestionRow for the fixed query "apple", with click and remove callbacks
 * that do nothing.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion

@Composable
internal fun LocalHistorySuggestionRowLambda() {
    LocalHistorySuggestionRow(
        suggestion = LocalHistorySuggestion(query = "apple"),
        onHistorySuggestionClick = {},
        onHistorySuggestionRemove = {},
    )
}
