/*
 * Composable that shows ListItemsHeader with a sample list, an empty map and an empty callback.
 */
package se.weltania.pricespy.userlists.ui.listrows

import androidx.compose.runtime.Composable
import se.weltania.pricespy.api.model.lists.List

@Composable
fun invoke() {
    ListItemsHeader(List("Test list").apply {
        comment = "comments on a list"
        createdTimestamp = 1609455600
    }, emptyMap()) {

    }
}
