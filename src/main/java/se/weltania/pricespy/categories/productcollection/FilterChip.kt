/*
 * Two small composables for the collection screen's filter row: a chip for one chosen filter, and
 * the label of the button that drops all filters. The chip is always drawn as selected, since it
 * stands only for filters already chosen. What a tap does is left to onClick.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

/** A chosen filter ("Brand: Sonora"); tapping it drops the filter. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterChip(
    item: AggregationSectionItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label formats the item's group title and label into one string. The close icon gets a
    // "remove" description for screen readers.
    InputChip(
        selected = true,
        onClick = onClick,
        modifier = modifier,
        label = { Text(stringResource(R.string.filter_chip_label, item.groupTitle, item.label)) },
        trailingIcon = {
            Icon(Icons.Default.Close, contentDescription = stringResource(R.string.remove), modifier = Modifier.then(Modifier))
        },
        colors = InputChipDefaults.inputChipColors(),
    )
}

/** The text of the button that drops all chosen filters. */
@Composable
fun ClearFilterLabel() {
    // One line only, so the label never wraps inside its button.
    Text(text = stringResource(R.string.clear_filter), maxLines = 1)
}
