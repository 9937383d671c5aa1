package se.weltania.pricespy.core.favorites

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's favourite lists on the BFF. Every call answers a [Result]: a failed request,
 * an answer with errors or a refused change is a failure.
 */
interface FavoritesRepo {

    /** A list and whether it holds the product it was loaded for. */
    data class FavoriteListContainingProduct(
        val favoriteList: FavoriteList,
        val containsProductWithId: Boolean,
    )

    enum class SortField { ADDED, NAME, PRICE }

    enum class SortDirection { ASC, DESC }

    /** The ids of the lists each product (by id) is known to be in, updated by every change made here. */
    val productIdToListIds: StateFlow<Map<String, Set<String>>>

    suspend fun loadFavoriteLists(): Result<List<FavoriteList>>

    suspend fun loadFavoriteListsContainingProduct(productId: String): Result<List<FavoriteListContainingProduct>>

    /** Refuses a blank name without asking the server. */
    suspend fun createFavoriteList(name: String, description: String, visibility: FavoriteList.Visibility): Result<FavoriteList>

    suspend fun updateFavoriteList(listId: String, name: String, description: String, visibility: FavoriteList.Visibility): Result<Unit>

    suspend fun deleteFavoriteList(listId: String): Result<Unit>

    /** Copies a list (the user's own or a shared one) into the user's lists; answers the copy's id. */
    suspend fun copyFavoriteList(listId: String): Result<String>

    suspend fun likeFavoriteList(listId: String): Result<Unit>

    suspend fun dislikeFavoriteList(listId: String): Result<Unit>

    suspend fun addProductToList(listIds: List<String>, productId: String): Result<Unit>

    /** Adds the product to the user's inventory list (made on first use); answers that list's id. */
    suspend fun addProductToInventory(productId: String): Result<String>

    suspend fun updateProductsInLists(listIdsToAdd: List<String>, listIdsToRemove: List<String>, productId: String): Result<Unit>

    /** One list; with [userId] (who shared it) a list of another user, else one of the user's own. */
    suspend fun loadFavoriteList(listId: String, userId: String?): Result<FavoriteList>

    suspend fun loadFavoriteListItems(
        listId: String,
        fromOtherUser: Boolean,
        sort: SortField,
        direction: SortDirection,
        offset: Int,
        limit: Int,
    ): Result<List<FavoriteItem>>

    suspend fun updateListItem(listId: String, itemId: Int, description: String, quantity: Int): Result<Unit>

    suspend fun removeListItem(listId: String, itemId: Int): Result<Unit>
}
