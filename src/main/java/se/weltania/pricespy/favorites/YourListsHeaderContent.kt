/*
 * Draws the header above the user's favorite lists. It is a single row with the localized heading
 * and the number of lists in the ready screen state, shown in parentheses. An add button is pushed
 * to the far end of the row. Pressing that button calls onSelect with null instead of a list.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

class YourListsHeaderContent(
    private val ready: FavoriteListsViewModel.ScreenState.Ready,
    private val onSelect: (FavoriteList?) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The row fills the width and has horizontal padding only. Its children stay vertically
        // centered, with a fixed gap between each of them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimen.spacing050, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
        ) {
            Text(
                text = stringResource(id = R.string.favorite_list_heading_your_lists),
                style = MaterialTheme.typography.titleLarge,
            )
            // Shows the count from ready.favoriteLists, so three lists give (3), in the tertiary
            // text color. The 1dp top padding moves this smaller bodyLarge text down a little
            // beside the titleLarge heading.
            Text(
                text = "(${ready.favoriteLists.size})",
                color = MaterialTheme.customColorScheme.textColorTertiary,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.padding(
                    top = 1.dp,
                ),
            )
            // Takes all the width left over in the row, so the add button sits at the row's
            // trailing end.
            Spacer(modifier = Modifier.weight(1f))
            // A null list asks for a new list to be created
            MaterialButton(
                onClick = {
                    onSelect(null)
                },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                )
            }
        }
    }
}
