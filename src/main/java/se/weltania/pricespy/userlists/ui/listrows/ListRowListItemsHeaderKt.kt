/*
 * Draws the header for one user list in Compose: a themed top block with the list name and how
 * long ago the list was created, then a row with the item count, the price sum and an options
 * dropdown at the far end. ListItemsHeader keeps no selection state of its own. It shows the
 * `selected` key it is given and passes each pick straight to `onSelect`, so the caller must
 * supply the new key to change what is shown. The preview builds a sample list with four options.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.PlainDropdownBottomSheet
import se.weltania.pricespy.view.composables.ThemeOverlayAppBar
import se.weltania.pricespy.view.composables.dimen

@Preview
@Composable
fun ListItemHeaderPreview() {
    PjTheme {
        ListItemsHeader(
            list = List("Top Bucket List").apply {
                comment = "Top Bucket List"
                // This value is in seconds, because ListItemsHeader multiplies it by 1000 before
                // handing it to DateUtils.
                createdTimestamp = 1284329430
            },
            options = mapOf(
                "name_asc" to "Name asc",
                "name_desc" to "Name desc",
                "price_asc" to "Price asc",
                "price_desc" to "Price desc",
            ),
            selected = "name_asc",
            onSelect = {}
        )
    }
}

@Composable
fun ListItemsHeader(
    list: List?,
    options: Map<String, CharSequence>,
    selected: String? = null,
    onSelect: (String) -> Unit
) {
    // A null list draws nothing at all, not even an empty placeholder.
    if (list == null) {
        return
    }

    val current = LocalContext.current
    // When `items` is null the count is zero, so the plural string is still resolved, with a
    // quantity of zero.
    val itemCount = list.items?.count ?: 0
    // `remember` has no keys here. The relative text is computed once when the header first
    // composes and is not recomputed while it stays in composition.
    val createdDate = remember {
        // The timestamp is widened to Long before the multiply. For example, 1284329430 × 1000
        // gives 1284329430000, which would overflow Int. With HOUR_IN_MILLIS as the minimum
        // resolution, gaps under an hour are not shown in minutes or seconds.
        DateUtils.getRelativeTimeSpanString(
            1000 * list.createdTimestamp.toLong(),
            System.currentTimeMillis(),
            DateUtils.HOUR_IN_MILLIS
        )
    }

    Column {
        ThemeOverlayAppBar {
            Surface {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = MaterialTheme.dimen.spacing100,
                            vertical = MaterialTheme.dimen.spacing050
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null name is shown as empty text, so the layout keeps its two lines.
                    Text(
                        text = list.name ?: "",
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = stringResource(
                            id = R.string.all_timestamp_created_date,
                            createdDate
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium

                    )
                }
            }
        }

        Surface {
            Row(
                modifier = Modifier
                    .padding(MaterialTheme.dimen.spacing100),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // `itemCount` is used twice: once to pick the plural form and once, as a
                    // string, for the format argument.
                    Text(
                        text = current.resources.getQuantityString(
                            R.plurals.lists__items_count,
                            itemCount,
                            itemCount.toString()
                        ),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = stringResource(id = R.string.list__price_sum, list.priceSum),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The weighted spacer takes all leftover width, which pushes the dropdown to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // The Menu icon is the label and ArrowDropDown is the trailing icon, both without
                // a content description. Any chosen key is forwarded unchanged to `onSelect`.
                PlainDropdownBottomSheet(
                    options = options,
                    selected = selected,
                    label = { Icon(imageVector = Icons.Filled.Menu, contentDescription = null) },
                    icon = { Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null) },
                    onSelect = onSelect
                )
            }
        }
    }
}
