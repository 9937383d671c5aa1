/*
 * Implements the favorite-list repository on the BFF's legacy list GraphQL operations and maps
 * their answers to FavoriteList and FavoriteItem. Every call runs inside request or change, so
 * network and GraphQL errors, refused mutations and unknown enum names come back as a failed
 * Result and are not thrown. Alongside, productIdToListIds caches which lists hold which product,
 * and only successful calls update it. A product has an entry there only after
 * loadFavoriteListsContainingProduct or one of the add or update calls has run for it. Any list
 * change made elsewhere stays invisible until the product is loaded again.
 */
package se.weltania.pricespy.core.favorites

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.AddProductToFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.AddProductToInventoryMutation
import se.weltania.pricespy.core.api.graphql.bff.CopyFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.CreateFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.DeleteFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.DeleteLegacyListItemFromListMutation
import se.weltania.pricespy.core.api.graphql.bff.DislikeFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListByIdQuery
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsFromUserQuery
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsQuery
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListsByIdFromUserQuery
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListsQuery
import se.weltania.pricespy.core.api.graphql.bff.LegacyListsContainingProductQuery
import se.weltania.pricespy.core.api.graphql.bff.LikeFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.UpdateFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.UpdateLegacyListItemFromListMutation
import se.weltania.pricespy.core.api.graphql.bff.UpdateProductsInLegacyListsMutation
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsSortDirection
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsSortInput
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsSortInputField
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility
import se.weltania.pricespy.favorites.SmallProduct

/** [FavoritesRepo] on the BFF's legacy list operations, through [GqlClient]. */
class DefaultFavoritesRepo : FavoritesRepo {

    /**
     * Maps a product id to the ids of the lists known to hold it, and only the onSuccess blocks
     * below write it.
     */
    private val mutableProductIdToListIds = MutableStateFlow<Map<String, Set<String>>>(emptyMap())
    override val productIdToListIds: StateFlow<Map<String, Set<String>>> = mutableProductIdToListIds.asStateFlow()

    /**
     * The user's lists; a list without an item count shows 0. The thumbnail comes from the first
     * item only: a search item gives a Search thumbnail, and otherwise a Product thumbnail with
     * the first image, which may be null.
     */
    override suspend fun loadFavoriteLists(): Result<List<FavoriteList>> = request {
        GqlClient.executeQuery(FavoriteListsQuery()).dataAssertNoErrors.legacyLists.map { l ->
            FavoriteList(
                id = l.id, name = l.name, description = l.description, visibility = l.visibility.toModel(),
                productCount = l.itemsCount ?: 0, totalPriceSum = l.totalPriceSum, createdAt = l.createdAt.toString(),
                createdByUserId = l.createdByUserId, fullUrl = l.fullUrl, likes = l.likes, editable = l.editable,
                thumbnail = l.items?.nodes?.firstOrNull()?.let { n ->
                    thumbnail(n.onLegacyListItemProduct?.product?.media?.first, n.onLegacyListItemSearch?.search?.name)
                },
            )
        }
    }

    /**
     * Lists flagged by the API as holding the product count as holding it, and a null flag counts
     * as false. On success the product's entry is replaced, not merged: lists A (holds it) and B
     * (does not) give productId to {A}, and any earlier ids are dropped.
     */
    override suspend fun loadFavoriteListsContainingProduct(productId: String): Result<List<FavoritesRepo.FavoriteListContainingProduct>> = request {
        GqlClient.executeQuery(LegacyListsContainingProductQuery(productId)).dataAssertNoErrors.legacyLists.map { l ->
            FavoritesRepo.FavoriteListContainingProduct(
                favoriteList = FavoriteList(
                    id = l.id, name = l.name, description = l.description, visibility = l.visibility.toModel(),
                    productCount = l.itemsCount ?: 0, totalPriceSum = l.totalPriceSum, createdAt = l.createdAt.toString(),
                    createdByUserId = l.createdByUserId, fullUrl = l.fullUrl, likes = l.likes, editable = l.editable,
                    thumbnail = l.items?.nodes?.firstOrNull()?.let { n -> thumbnail(n.onLegacyListItemProduct?.product?.media?.first, null) },
                ),
                containsProductWithId = l.containsProductWithId == true,
            )
        }
    }.onSuccess { lists ->
        mutableProductIdToListIds.update { it + (productId to lists.filter { l -> l.containsProductWithId }.map { l -> l.favoriteList.id }.toSet()) }
    }

    /**
     * A blank name, for example "   ", fails before any request is sent.
     */
    override suspend fun createFavoriteList(name: String, description: String, visibility: FavoriteList.Visibility): Result<FavoriteList> {
        if (name.isBlank()) return Result.failure(IllegalArgumentException("A list needs a name"))
        return request {
            // The name is trimmed and the description is sent as given. The new list gets no
            // thumbnail argument, and the product cache is not touched.
            val l = GqlClient.executeMutation(CreateFavoriteListMutation(name.trim(), description, visibility.toApi())).dataAssertNoErrors.createLegacyList
            FavoriteList(
                id = l.id, name = l.name, description = l.description, visibility = l.visibility.toModel(),
                productCount = l.itemsCount ?: 0, totalPriceSum = l.totalPriceSum, createdAt = l.createdAt.toString(),
                createdByUserId = l.createdByUserId, fullUrl = l.fullUrl, likes = l.likes, editable = l.editable,
            )
        }
    }

    /**
     * Same name rule as creation; when the API reports success as false, change turns it into a
     * failed result.
     */
    override suspend fun updateFavoriteList(listId: String, name: String, description: String, visibility: FavoriteList.Visibility): Result<Unit> {
        if (name.isBlank()) return Result.failure(IllegalArgumentException("A list needs a name"))
        return change {
            GqlClient.executeMutation(UpdateFavoriteListMutation(listId, name.trim(), description, visibility.toApi())).dataAssertNoErrors.updateLegacyList.success
        }
    }

    /**
     * On success the id is removed from every product's set. Products whose set becomes empty keep
     * an entry, so {p1: {A}} becomes {p1: {}}.
     */
    override suspend fun deleteFavoriteList(listId: String): Result<Unit> = change {
        GqlClient.executeMutation(DeleteFavoriteListMutation(listId)).dataAssertNoErrors.deleteLegacyList.success
    }.onSuccess { mutableProductIdToListIds.update { map -> map.mapValues { it.value - listId } } }

    /**
     * The copy's id is returned only when the API both reports success and gives a list id;
     * otherwise the result fails.
     */
    override suspend fun copyFavoriteList(listId: String): Result<String> = request {
        val copy = GqlClient.executeMutation(CopyFavoriteListMutation(listId)).dataAssertNoErrors.copyLegacyList
        copy.list?.id?.takeIf { copy.success } ?: throw IllegalStateException("The list could not be copied")
    }

    /**
     * Liking and disliking change only the list's likes, so the product cache stays as it is.
     */
    override suspend fun likeFavoriteList(listId: String): Result<Unit> = change {
        GqlClient.executeMutation(LikeFavoriteListMutation(listId)).dataAssertNoErrors.likeLegacyList.success
    }

    override suspend fun dislikeFavoriteList(listId: String): Result<Unit> = change {
        GqlClient.executeMutation(DislikeFavoriteListMutation(listId)).dataAssertNoErrors.dislikeLegacyList.success
    }

    /**
     * One mutation adds the product to all the given lists. On success the ids are joined to the
     * known set: with {A} known, adding [B] gives {A, B}, and an unknown product starts from the
     * empty set.
     */
    override suspend fun addProductToList(listIds: List<String>, productId: String): Result<Unit> = change {
        GqlClient.executeMutation(AddProductToFavoriteListMutation(listIds, listOf(productId))).dataAssertNoErrors.addProductsToLegacyLists.success
    }.onSuccess { mutableProductIdToListIds.update { it + (productId to (it[productId].orEmpty() + listIds)) } }

    /**
     * The inventory list's id comes from the API, so the caller learns it only from the result.
     */
    override suspend fun addProductToInventory(productId: String): Result<String> = request {
        val added = GqlClient.executeMutation(AddProductToInventoryMutation(listOf(productId))).dataAssertNoErrors.addProductsToLegacyInventoryList
        // The result needs both the success flag and an id; that id is then added to the product's
        // cached set.
        added.listId?.takeIf { added.success } ?: throw IllegalStateException("The product could not be added")
    }.onSuccess { listId -> mutableProductIdToListIds.update { it + (productId to (it[productId].orEmpty() + listId)) } }

    /**
     * Additions and removals go in one mutation, and it succeeds only if both parts report
     * success.
     */
    override suspend fun updateProductsInLists(listIdsToAdd: List<String>, listIdsToRemove: List<String>, productId: String): Result<Unit> = change {
        val data = GqlClient.executeMutation(UpdateProductsInLegacyListsMutation(listIdsToAdd, listIdsToRemove, listOf(productId))).dataAssertNoErrors
        // Removals are applied before additions, so an id given in both lists ends up present; {A,
        // B} with B removed and C added becomes {A, C}.
        data.addProductsToLegacyLists.success && data.removeProductsFromLegacyLists.success
    }.onSuccess { mutableProductIdToListIds.update { it + (productId to (it[productId].orEmpty() - listIdsToRemove.toSet() + listIdsToAdd)) } }

    /**
     * A non-null userId selects the query for a list owned by that user; otherwise the list is
     * fetched by id alone.
     */
    override suspend fun loadFavoriteList(listId: String, userId: String?): Result<FavoriteList> = request {
        if (userId != null) {
            val l = GqlClient.executeQuery(FavoriteListsByIdFromUserQuery(listId, userId)).dataAssertNoErrors.legacyListFromUser
                ?: throw NoSuchElementException("No list $listId")
            FavoriteList(
                id = l.id, name = l.name, description = l.description, visibility = l.visibility.toModel(),
                productCount = l.itemsCount ?: 0, totalPriceSum = l.totalPriceSum, createdAt = l.createdAt.toString(),
                createdByUserId = l.createdByUserId, fullUrl = l.fullUrl, likes = l.likes, editable = l.editable,
                thumbnail = l.items?.nodes?.firstOrNull()?.let { n ->
                    thumbnail(n.onLegacyListItemProduct?.product?.media?.first, n.onLegacyListItemSearch?.search?.name)
                },
            )
        } else {
            val l = GqlClient.executeQuery(FavoriteListByIdQuery(listId)).dataAssertNoErrors.legacyList
                ?: throw NoSuchElementException("No list $listId")
            FavoriteList(
                id = l.id, name = l.name, description = l.description, visibility = l.visibility.toModel(),
                productCount = l.itemsCount ?: 0, totalPriceSum = l.totalPriceSum, createdAt = l.createdAt.toString(),
                createdByUserId = l.createdByUserId, fullUrl = l.fullUrl, likes = l.likes, editable = l.editable,
                thumbnail = l.items?.nodes?.firstOrNull()?.let { n ->
                    thumbnail(n.onLegacyListItemProduct?.product?.media?.first, n.onLegacyListItemSearch?.search?.name)
                },
            )
        }
    }

    override suspend fun loadFavoriteListItems(
        listId: String,
        fromOtherUser: Boolean,
        sort: FavoritesRepo.SortField,
        direction: FavoritesRepo.SortDirection,
        offset: Int,
        limit: Int,
    ): Result<List<FavoriteItem>> = request {
        // The sort choices are mapped by constant name, so the repo's enums and the API's enums
        // must keep matching names. A name the API enum lacks makes valueOf throw, and the load
        // then fails.
        val sortInput = LegacyListItemsSortInput(
            LegacyListItemsSortInputField.valueOf(sort.name),
            LegacyListItemsSortDirection.valueOf(direction.name),
        )
        // Both branches map items the same way and differ only in the query and the field they
        // read.
        if (fromOtherUser) {
            GqlClient.executeQuery(FavoriteListItemsFromUserQuery(listId, limit, offset, sortInput)).dataAssertNoErrors
                .legacyListItemsFromUser.nodes.mapNotNull { n ->
                    val p = n.onLegacyListItemProduct?.product
                    val s = n.onLegacyListItemSearch?.search
                    // A product item takes precedence over a search item, and a node that is
                    // neither is dropped by mapNotNull. An item id that is not numeric makes toInt
                    // throw, which fails the whole page.
                    when {
                        // A product counts as available only when it has a regular price.
                        p != null -> FavoriteItem.FavoriteProduct(
                            id = n.id.toInt(), quantity = n.quantity, description = n.description,
                            product = SmallProduct(
                                id = p.id, name = p.name,
                                priceSummary = p.priceSummary?.let { SmallProduct.PriceSummary(it.regular, it.alternative) },
                                isAvailable = p.priceSummary?.regular != null, imageUrl = p.media.first,
                                latestPriceChangeAmount = p.latestPriceChange?.amount?.toFloat(),
                                latestPriceChangeDate = p.latestPriceChange?.changedAt?.toString(),
                                webUri = p.webUri,
                            ),
                        )
                        // The arguments are item id, quantity, search id, search name and product
                        // count, in that order.
                        s != null -> FavoriteItem.FavoriteSearch(n.id.toInt(), n.quantity, s.id, s.name, s.productCount)
                        else -> null
                    }
                }
        } else {
            // Same mapping as the other-user branch above.
            GqlClient.executeQuery(FavoriteListItemsQuery(listId, limit, offset, sortInput)).dataAssertNoErrors
                .legacyListItems.nodes.mapNotNull { n ->
                    val p = n.onLegacyListItemProduct?.product
                    val s = n.onLegacyListItemSearch?.search
                    when {
                        p != null -> FavoriteItem.FavoriteProduct(
                            id = n.id.toInt(), quantity = n.quantity, description = n.description,
                            product = SmallProduct(
                                id = p.id, name = p.name,
                                priceSummary = p.priceSummary?.let { SmallProduct.PriceSummary(it.regular, it.alternative) },
                                isAvailable = p.priceSummary?.regular != null, imageUrl = p.media.first,
                                latestPriceChangeAmount = p.latestPriceChange?.amount?.toFloat(),
                                latestPriceChangeDate = p.latestPriceChange?.changedAt?.toString(),
                                webUri = p.webUri,
                            ),
                        )
                        s != null -> FavoriteItem.FavoriteSearch(n.id.toInt(), n.quantity, s.id, s.name, s.productCount)
                        else -> null
                    }
                }
        }
    }

    /**
     * The API takes the item id as a string.
     */
    override suspend fun updateListItem(listId: String, itemId: Int, description: String, quantity: Int): Result<Unit> = change {
        GqlClient.executeMutation(UpdateLegacyListItemFromListMutation(listId, itemId.toString(), description, quantity))
            .dataAssertNoErrors.updateLegacyListItemInList.success
    }

    /**
     * Removing an item leaves productIdToListIds as it is.
     */
    override suspend fun removeListItem(listId: String, itemId: Int): Result<Unit> = change {
        GqlClient.executeMutation(DeleteLegacyListItemFromListMutation(listId, itemId.toString()))
            .dataAssertNoErrors.deleteLegacyListItemFromList.success
    }

    /**
     * A search name takes precedence, so a list whose first item is a search gets a Search
     * thumbnail even when an image is given.
     */
    private fun thumbnail(imageUrl: String?, searchName: String?): FavoriteListThumbnail =
        if (searchName != null) FavoriteListThumbnail.Search(searchName) else FavoriteListThumbnail.Product(imageUrl)

    /**
     * Every visibility other than PUBLIC maps to PRIVATE.
     */
    private fun LegacyListVisibility.toModel() =
        if (this == LegacyListVisibility.PUBLIC) FavoriteList.Visibility.PUBLIC else FavoriteList.Visibility.PRIVATE

    /**
     * Mapped by constant name, and it runs inside request, so a name the API enum lacks gives a
     * failed result.
     */
    private fun FavoriteList.Visibility.toApi() = LegacyListVisibility.valueOf(name)

    /** Runs a request; a failure (but not a cancellation) becomes a failed result. */
    private suspend fun <T> request(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Runs a change that answers whether it succeeded; a refused change is a failed result. */
    private suspend fun change(block: suspend () -> Boolean): Result<Unit> = request {
        // A false answer becomes an IllegalStateException, which the surrounding request turns
        // into a failed result.
        if (!block()) throw IllegalStateException("The change was refused")
    }
}
