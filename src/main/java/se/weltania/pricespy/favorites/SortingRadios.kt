/*
 * Shows the current sort order as a text button that opens a dropdown with one radio row per
 * SortField entry. The open or closed flag is local remembered state. The choice is not stored
 * here; it is handed up through onSortChange, and the button and radios change only when the
 * caller passes the new order back in as sort.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoritesRepo

/**
 * The list's order as a button naming the current one; it opens a radio choice of all orders and
 * hands the chosen one to [onSortChange].
 */
@Composable
fun SortingRadios(
    sort: FavoritesRepo.SortField,
    modifier: Modifier = Modifier,
    onSortChange: (FavoritesRepo.SortField) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        TextButton(onClick = { expanded = true }) {
            Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = null)
            Text(stringResource(sort.label()))
        }
        // Tapping outside the menu or pressing back closes it without a change.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking the current order only closes the menu, and onSortChange fires only for a
            // different order. A new SortField entry appears here without further changes.
            FavoritesRepo.SortField.entries.forEach { field ->
                DropdownMenuItem(
                    text = { Text(stringResource(field.label())) },
                    leadingIcon = { RadioButton(selected = field == sort, onClick = null) },
                    onClick = {
                        expanded = false
                        if (field != sort) onSortChange(field)
                    },
                )
            }
        }
    }
}

/**
 * The when has no else branch, so each SortField needs a label here or the code does not compile.
 */
private fun FavoritesRepo.SortField.label() = when (this) {
    FavoritesRepo.SortField.ADDED -> R.string.favorite_list_sort_latest_added
    FavoritesRepo.SortField.NAME -> R.string.favorite_list_sort_name
    FavoritesRepo.SortField.PRICE -> R.string.favorite_list_sort_price
}
