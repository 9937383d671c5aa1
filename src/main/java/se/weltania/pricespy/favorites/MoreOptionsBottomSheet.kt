/*
 * Lays out the actions for one favourite list: the list name as a title, then one full-width
 * clickable row per action. The two flags decide which rows appear. The sheet holds no state and
 * only calls the matching callback on a tap, so the caller decides what each action does and
 * whether the sheet closes.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoriteList

/**
 * The actions on a favourite list. The user's own list can be edited, copied and deleted; another
 * user's list can be saved to the user's lists and liked or unliked.
 */
@Composable
fun MoreOptionsBottomSheet(
    isUsersList: Boolean,
    isLiked: Boolean,
    list: FavoriteList,
    addToFavoriteList: () -> Unit,
    renameFavorite: () -> Unit,
    deleteFavoriteList: () -> Unit,
    addFavoritesToYourList: () -> Unit,
    follow: () -> Unit,
    unFollow: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = list.name,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth(),
        )
        // The user's own list gets three rows. Any other list gets two: save, then like or unlike
        // depending on isLiked, so follow and unFollow never show together.
        if (isUsersList) {
            Option(Icons.Filled.Edit, stringResource(R.string.favorite_list_edit_list), renameFavorite)
            Option(Icons.Filled.ContentCopy, stringResource(R.string.favorite_list_edit_copy), addToFavoriteList)
            Option(Icons.Filled.Delete, stringResource(R.string.button_delete), deleteFavoriteList)
        } else {
            Option(Icons.Filled.PlaylistAdd, stringResource(R.string.favorite_list_save_to_your_lists), addFavoritesToYourList)
            if (isLiked) {
                Option(Icons.Filled.Favorite, stringResource(R.string.favorite_list_unlike), unFollow)
            } else {
                Option(Icons.Filled.FavoriteBorder, stringResource(R.string.favorite_list_like), follow)
            }
        }
    }
}

@Composable
private fun Option(icon: ImageVector, text: String, onClick: () -> Unit) {
    // clickable on the whole ListItem makes the full row the tap target. The icon has no content
    // description because the headline text names the action.
    ListItem(
        headlineContent = { Text(text) },
        leadingContent = { Icon(icon, contentDescription = null) },
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    )
}
