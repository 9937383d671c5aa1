/*
 * Renders a StoreSuggestionRow for the partial query "exa" against a sample store, with a click
 * callback that does nothing.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.search.model.StoreSuggestion

@Composable
internal fun StoreSuggestionRowLambda() {
    StoreSuggestionRow(
        query = "exa",
        suggestion = StoreSuggestion(displayTitle = "Example Shop", name = "659", logo = ""),
        onSuggestionClick = {},
    )
}
