/*
 * Fills a lazy column with the current search results, one like/dislike suggestion row per node.
 * Each row carries like and dislike actions that check the Ready state's liked and disliked lists
 * before calling the supplied callbacks. The row also receives both lists.
 */
package se.weltania.pricespy.shop_preferences

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import se.weltania.pricespy.core.user.ShopPreferencesViewModel
import se.weltania.pricespy.core.user.model.ShopPrefSearch.Node
import se.weltania.pricespy.search.composables.LikeDislikeSuggestionRow

class SearchResultListContent(
    val state: ShopPreferencesViewModel.ScreenState,
    val query: String,
    val context: Context,
    val onLike: (Node) -> Unit,
    val onDislike: (Node) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The screen must be Ready here, because any other state makes this cast throw.
        val state = state as ShopPreferencesViewModel.ScreenState.Ready
        // A missing search result gives an empty list, so no rows are emitted.
        val nodes = state.searchResult?.nodes ?: emptyList()
        // With a null key, items are identified by position, so row state follows the index rather
        // than the node. Every row reports a null content type, so all rows count as one type.
        lazyColumn.items(
            nodes.size,
            key = null,
            contentType = { index ->
                nodes[index]
                null
            },
            itemContent = { index ->
                val node = nodes[index]
                LikeDislikeSuggestionRow(
                    query = query,
                    product = node,
                    likeSearchResultAction = LikeSearchResultAction(state, context, node, onLike),
                    dislikeSearchResultAction = DislikeSearchResultAction(state, context, node, onDislike),
                    id = node.id,
                    likedShopList = state.likedShopList,
                    dislikedShopList = state.dislikedShopList
                )
            }
        )

    }
}
