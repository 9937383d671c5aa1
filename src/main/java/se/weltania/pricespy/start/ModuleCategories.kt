/*
 * Lays out categories as a three-column grid of outlined tiles, built from plain Rows inside a
 * Column, so every shown tile is composed at once. A saveable collapsed flag cuts the list to its
 * first six items when there are more than six. The toggle button flips that flag and passes the
 * new value to the caller. A tile tap reports the category together with its position in the full
 * list.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.view.composables.dimen

/**
 * Together with COLLAPSED_ROWS this sets the collapsed size of 3 × 2 = 6 tiles, so changing either
 * one moves both the cut-off and the point where the toggle appears.
 */
private const val COLUMNS = 3
private const val COLLAPSED_ROWS = 2

/**
 * Categories as a grid of tiles (the theme's icon, else the image, and the name). Collapsed it
 * shows two rows; the toggle under the grid expands and collapses it and reports the new state.
 */
@Composable
fun ModuleCategories(
    modifier: Modifier = Modifier,
    items: List<CategoryDisplayable>,
    onItemClick: (category: CategoryDisplayable, index: Int) -> Unit,
    onToggleCollapsed: (collapsed: Boolean) -> Unit = {},
) {
    // The grid starts collapsed, and rememberSaveable keeps the choice across recreation, so an
    // expanded grid stays expanded after rotation.
    var collapsed by rememberSaveable { mutableStateOf(true) }
    // Only lists longer than six can collapse; with six or fewer every item shows and no toggle is
    // drawn.
    val canCollapse = items.size > COLUMNS * COLLAPSED_ROWS
    // take keeps the head of the list, so positions in shown match positions in items. Example:
    // with 8 items, the collapsed grid shows items 0–5 and the expanded grid shows all 8.
    val shown = if (collapsed && canCollapse) items.take(COLUMNS * COLLAPSED_ROWS) else items
    val dark = isSystemInDarkTheme()

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
        // withIndex comes before chunked, so each item keeps its list position through the split
        // into rows. For example, 8 items give rows of 3, 3 and 2.
        shown.withIndex().chunked(COLUMNS).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
                row.forEach { (index, category) ->
                    OutlinedCard(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onItemClick(category, index) },
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(MaterialTheme.dimen.spacing050),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Uses the themed icon for the current dark or light mode and falls
                            // back to imageUrl when that icon is null; with no URL at all the
                            // placeholder drawable shows.
                            AsyncImage(
                                model = (if (dark) category.themedIconDark else category.themedIconLight) ?: category.imageUrl,
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                placeholder = painterResource(R.drawable.placeholder_product),
                                error = painterResource(R.drawable.placeholder_product),
                                fallback = painterResource(R.drawable.placeholder_product),
                            )
                            Text(
                                text = category.name,
                                style = MaterialTheme.typography.bodySmall,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
                // Pads a short last row with weighted spacers so its tiles stay as wide as the
                // tiles in full rows; with 8 items, one spacer is added.
                repeat(COLUMNS - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
        if (canCollapse) {
            // The flag is flipped before onToggleCollapsed runs, so the callback gets the state
            // just entered: true after collapsing, false after expanding.
            TextButton(
                onClick = {
                    collapsed = !collapsed
                    onToggleCollapsed(collapsed)
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                // The label names what the next tap does, so it reads show more while the grid is
                // collapsed.
                Text(stringResource(if (collapsed) R.string.show_more else R.string.show_less))
            }
        }
    }
}
