/*
 * Shows one locally stored search-history entry as a 46dp autocomplete row, taking text direction
 * and label from the suggestion and handing the whole suggestion back on click.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion

@Composable
fun LocalHistoryItem(
    item: LocalHistorySuggestion,
    onClick: (LocalHistorySuggestion) -> Unit,
) = AutocompleteSearchItem(
    modifier = Modifier.height(46.dp),
    type = SLSuggestionType.LocalHistory,
    layoutDirection = item.layoutDirection(),
    label = item.getSuggestionText(),
    onClick = { onClick(item) },
)
