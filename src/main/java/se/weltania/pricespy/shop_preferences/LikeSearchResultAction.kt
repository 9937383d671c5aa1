/*
 * Handles a tap on a search result's like button. It looks for a liked shop with the same id in
 * the Ready screen state. If one exists it shows a short toast, otherwise it passes the node to
 * the like callback.
 */
package se.weltania.pricespy.shop_preferences

import android.content.Context
import android.widget.Toast
import se.weltania.pricespy.R
import se.weltania.pricespy.core.user.ShopPreferencesViewModel
import se.weltania.pricespy.core.user.model.ShopPrefSearch.Node

class LikeSearchResultAction(
    val state: ShopPreferencesViewModel.ScreenState,
    val context: Context,
    val node: Node,
    val onLike: (Node) -> Unit,
): () -> Unit {
    override fun invoke() {
        // The screen must be Ready here, because any other state makes this cast throw.
        val state = state as ShopPreferencesViewModel.ScreenState.Ready
        val alreadyLiked = state.likedShopList.firstOrNull {
            it.id == node.id // Is Shop liked already?
        }?.id

        // A match means the callback is skipped, so a shop is never liked twice from here.
        if (alreadyLiked != null) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.shop_pref_error_already_liked, node.name),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            onLike(node)
        }
    }
}
