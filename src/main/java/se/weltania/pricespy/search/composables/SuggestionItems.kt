/*
 * Chip composables for three kinds of search suggestion (popular, alternative and local history),
 * plus a titled, horizontally scrolling row to place them in. Each chip shows its text on a single
 * line and hands clicks to the caller; the chips hold no state. Only the history chip has a second
 * action, which removes the entry.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.view.composables.dimen

/** A popular search as a chip; a tap reports the suggestion. */
@Composable
fun PopularSearchSuggestionItem(
    item: PopularSearchSuggestion,
    modifier: Modifier = Modifier,
    onClick: (PopularSearchSuggestion) -> Unit,
) {
    // A null contentDescription leaves the search glyph out of accessibility, so screen readers
    // read only the label.
    AssistChip(
        modifier = modifier,
        onClick = { onClick(item) },
        label = { Text(text = item.text, maxLines = 1) },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
    )
}

/** A "did you mean" suggestion as a chip. */
@Composable
fun AlternativeSearchSuggestionItem(
    suggestion: AlternativeSearchSuggestion,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Unlike the other chips, onClick takes no argument, so the caller must close over the
    // suggestion itself.
    SuggestionChip(
        modifier = modifier,
        onClick = onClick,
        label = { Text(text = suggestion.text, maxLines = 1) },
    )
}

/** A search from the history as a chip with a remove button. */
@Composable
fun LocalHistorySuggestionItem(
    suggestion: LocalHistorySuggestion,
    modifier: Modifier = Modifier,
    onClick: (LocalHistorySuggestion) -> Unit,
    onRemove: (LocalHistorySuggestion) -> Unit,
) {
    // selected is fixed at false, so the chip never shows a checked state and works only as a
    // tappable history entry.
    InputChip(
        modifier = modifier,
        selected = false,
        onClick = { onClick(suggestion) },
        label = { Text(text = suggestion.text, maxLines = 1) },
        leadingIcon = { Icon(imageVector = Icons.Default.History, contentDescription = null) },
        trailingIcon = {
            IconButton(onClick = { onRemove(suggestion) }) {
                // The trailing IconButton is its own, innermost click target, so tapping the cross
                // calls onRemove and not the chip's onClick.
                Icon(imageVector = Icons.Default.Clear, contentDescription = stringResource(R.string.search_history_clear))
            }
        },
    )
}

/** A titled row that scrolls sideways. */
@Composable
fun SearchResultsHorizontalRow(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = MaterialTheme.dimen.spacing100),
    content: LazyListScope.() -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
        // The title gets its own fixed horizontal padding, while the row uses contentPadding.
        // Items can therefore scroll under the edges and still start aligned with the title,
        // because both default to spacing100.
        Column(modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100)) { title() }
        // content is the caller's LazyListScope builder, so items are composed lazily as they
        // scroll into view.
        LazyRow(
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            content = content,
        )
    }
}
