/*
 * A local expanded flag ties the button and the dropdown together: the button sets it, and
 * dismissing the menu or picking an item clears it. The selection is not held here. The caller
 * owns selectedIndex and must pass the new value back after onItemSelected before the label
 * changes.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * A button labelled with the selected sort that opens a menu of [items]; picking one reports its
 * index. With no valid [selectedIndex] the first item is the label.
 */
@Composable
fun SortMenu(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
) {
    // remember without keys keeps the open/closed flag across recompositions but not after leaving
    // the composition, so the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        TextButton(modifier = Modifier.testTag("sort_menu"), onClick = { expanded = true }) {
            Icon(imageVector = Icons.Default.Sort, contentDescription = null)
            // getOrNull covers an index of -1 or one past the end, and an empty list gives an
            // empty label. For example, items [Price, Rating] with selectedIndex 5 shows Price.
            Text(text = items.getOrNull(selectedIndex) ?: items.firstOrNull().orEmpty())
            Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
        }
        // The menu sits in the same Box as the button, so it opens anchored at the button.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items report their list index, not their text, and the menu closes before the
            // callback runs.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(item) },
                    onClick = {
                        expanded = false
                        onItemSelected(index)
                    },
                )
            }
        }
    }
}
