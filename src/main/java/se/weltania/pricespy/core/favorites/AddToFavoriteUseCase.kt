/*
 * Runs the flow for saving one product into favorite lists, publishing each screen as a state on
 * addToFavoriteStateFlow, which starts at Loading. load() fetches every list with a flag for
 * whether it already holds the product. If any list holds it, the list picker is shown. If none
 * does, the product is added in one click to the stored default list, or to the inventory when no
 * default matches or that add fails. Each emitted state carries callbacks that launch coroutines
 * in the shared scope and emit the next state. A failed repository call emits nothing, so the
 * current state stays on screen.
 */
package se.weltania.pricespy.core.favorites

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ListCreated
import se.weltania.pricespy.core.analytics.data.ListItemAdded
import se.weltania.pricespy.core.analytics.data.ListItemRemoved
import se.weltania.pricespy.core.favorites.FavoritesRepo.FavoriteListContainingProduct
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * Each instance is bound to a single product, and every repository call and analytics event uses
 * that product's id.
 */
class AddToFavoriteUseCase(
    private val scope: CoroutineScope,
    private val favoritesRepo: FavoritesRepo,
    private val onSetAlert: () -> Unit,
    private val product: ProductDisplayable,
    private val hideBottomSheet: () -> Unit,
    private val preferencesRepo: PreferencesRepo,
) {
    /**
     * Stays at Loading if the first fetch in load fails, because that path returns without
     * emitting.
     */
    val addToFavoriteStateFlow = MutableStateFlow<AddToFavoriteState>(AddToFavoriteState.Loading)

    /**
     * The form's save callback updates an existing list when listId is non-null and creates a new
     * list otherwise. On success it reloads the lists from the repository, since no snapshot is
     * passed, and shows the picker again.
     */
    private suspend fun showCreateFavorite(scope: CoroutineScope, preferencesRepo: PreferencesRepo) {
        addToFavoriteStateFlow.emit(AddToFavoriteState.CreateFavorite(
            save = { listId, name, description, visibility ->
                scope.launch {
                    if (listId != null) {
                        val result = favoritesRepo.updateFavoriteList(
                            listId = listId,
                            name = name,
                            description = description,
                            visibility = visibility
                        )
                        if (result.isSuccess) showFavoriteLists(scope, hideBottomSheet = hideBottomSheet, preferencesRepo = preferencesRepo)
                    } else {
                        val result = favoritesRepo.createFavoriteList(
                            name = name,
                            description = description,
                            visibility = visibility
                        )
                        if (result.isSuccess) {
                            // Only creation logs an analytics event; editing an existing list does
                            // not.
                            Analytics.logEvent(ListCreated)
                            showFavoriteLists(scope, hideBottomSheet = hideBottomSheet, preferencesRepo = preferencesRepo)
                        }
                    }
                }
            },
        ))
    }

    private suspend fun showFavoriteLists(
        scope: CoroutineScope,
        favoriteLists: List<FavoriteListContainingProduct>? = null,
        hideBottomSheet: () -> Unit,
        preferencesRepo: PreferencesRepo,
    ) {
        // Prefers the given snapshot and otherwise reloads. If reloading fails, it returns without
        // emitting.
        val list = favoriteLists ?: favoritesRepo.loadFavoriteListsContainingProduct(product.id).getOrNull() ?: return
        addToFavoriteStateFlow.emit(
            AddToFavoriteState.Favorites(
                productName = product.name,
                favoriteLists = list,
                create = { scope.launch { showCreateFavorite(scope, preferencesRepo) } },
                save = { listIds ->
                    fun containingListIds() = list.filter { it.containsProductWithId }.map { favoriteListWrapper -> favoriteListWrapper.favoriteList.id }

                    val removeFrom = containingListIds() - listIds.toSet()
                    val addTo = listIds - containingListIds().toSet()

                    scope.launch {
                        // Sends one combined diff against the snapshot captured when this state
                        // was emitted. For example, if lists A and B held the product and the user
                        // picks B and C, then removeFrom is A, addTo is C, and B is untouched.
                        favoritesRepo.updateProductsInLists(listIdsToAdd = addTo, listIdsToRemove = removeFrom, productId = product.id).let { result ->
                            if (result.isSuccess) {
                                // The new state reports the full selection, not only the changes.
                                addToFavoriteStateFlow.emit(AddToFavoriteState.AddedToFavorite(isInListIds = listIds))
                                // Picking exactly one list makes it the default for later
                                // one-click adds. Picking several or none leaves the default as it
                                // was.
                                if (listIds.size == 1) {
                                    preferencesRepo.defaultListId = listIds.first()
                                }
                                hideBottomSheet()
                                // Logs one event per list changed, so the example above logs one
                                // add and one remove.
                                repeat(addTo.size) { Analytics.logEvent(ListItemAdded) }
                                repeat(removeFrom.size) { Analytics.logEvent(ListItemRemoved) }
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * The confirmation's editor callback uses the snapshot handed in here and does not reload.
     */
    private suspend fun showOneClickAdded(
        scope: CoroutineScope,
        product: ProductDisplayable,
        addedInFavoriteList: FavoriteList?,
        favoriteLists: List<FavoriteListContainingProduct>,
        preferencesRepo: PreferencesRepo,
        onSetAlert: () -> Unit,

    ) {
        addToFavoriteStateFlow.emit(
            AddToFavoriteState.OneClickAddedToDefaultList(
                addedProduct = product,
                favoriteList = addedInFavoriteList,
                setAlert = onSetAlert,
                openListEditor = {
                    scope.launch {
                        // The snapshot is empty only when load found no lists at all. Mapping over
                        // an empty list in load adds no entries, even after a successful inventory
                        // add.
                        if (favoriteLists.isEmpty()) {
                            addToFavoriteStateFlow.emit(
                                AddToFavoriteState.NoFavorites(
                                    create = { scope.launch { showCreateFavorite(scope, preferencesRepo) } }
                                )
                            )
                        } else {
                            showFavoriteLists(scope, favoriteLists, hideBottomSheet, preferencesRepo)
                        }
                    }
                },
            )
        )
    }


    /**
     * Returns the Job so the caller can await or cancel the initial load.
     */
    fun load(): Job {
        return scope.launch {
            val list = favoritesRepo.loadFavoriteListsContainingProduct(product.id).getOrNull() ?: return@launch
            // When the product is already in any list, nothing is added automatically and the user
            // goes straight to the picker.
            if (list.any { it.containsProductWithId }) {
                showFavoriteLists(scope, list, hideBottomSheet, preferencesRepo)
            } else {
                // Matches the stored default id against the loaded lists. A default that points to
                // a list no longer returned counts as no default.
                val defaultList = list.firstOrNull { it.favoriteList.id == preferencesRepo.defaultListId }?.favoriteList
                if (defaultList != null) {
                    val added = favoritesRepo.addProductToList(
                        listIds = listOf(defaultList.id),
                        productId = product.id
                    )
                    if (added.isSuccess) {
                        Analytics.logEvent(ListItemAdded)
                        // Marks the default list as holding the product in a local copy, so the
                        // editor shows it checked without another fetch.
                        val list = list.map { favoriteListWrapper ->
                            if (favoriteListWrapper.favoriteList.id == defaultList.id) {
                                favoriteListWrapper.copy(containsProductWithId = true)
                            } else favoriteListWrapper
                        }
                        showOneClickAdded(
                            scope = scope,
                            product = product,
                            addedInFavoriteList = defaultList,
                            favoriteLists = list,
                            preferencesRepo = preferencesRepo,
                            onSetAlert = onSetAlert,
                        )
                    }
                    // Adding to the default list failed: fall back to adding the product to the inventory
                    if (added.isFailure) {
                        // The inventory call returns the id of the list it used, and that id is
                        // then stored as the new default.
                        val result = favoritesRepo.addProductToInventory(productId = product.id)
                        if (result.isSuccess) {
                            // isSuccess was checked just above, so getOrThrow returns the value
                            // here.
                            val newListId = result.getOrThrow()
                            Analytics.logEvent(ListItemAdded)
                            preferencesRepo.defaultListId = newListId
                            val list = list.map { favoriteListWrapper ->
                                if (favoriteListWrapper.favoriteList.id == newListId) {
                                    favoriteListWrapper.copy(containsProductWithId = true)
                                } else favoriteListWrapper
                            }
                            // This is null when the returned id is not among the lists loaded
                            // earlier. In that case the confirmation gets a null favoriteList.
                            val defaultListAddedTo = list.firstOrNull() { it.favoriteList.id == newListId }?.favoriteList
                            showOneClickAdded(
                                scope = scope,
                                product = product,
                                addedInFavoriteList = defaultListAddedTo,
                                favoriteLists = list,
                                preferencesRepo = preferencesRepo,
                                onSetAlert = onSetAlert,
                            )
                        }
                    }
                } else {
                    // With no matching default, this uses the same inventory path as the fallback
                    // above.
                    val result = favoritesRepo.addProductToInventory(productId = product.id)
                    if (result.isSuccess) {
                        val newListId = result.getOrThrow()
                        Analytics.logEvent(ListItemAdded)
                        preferencesRepo.defaultListId = newListId
                        val list = list.map { favoriteListWrapper ->
                            if (favoriteListWrapper.favoriteList.id == newListId) {
                                favoriteListWrapper.copy(containsProductWithId = true)
                            } else favoriteListWrapper
                        }
                        val defaultListAddedTo = list.firstOrNull() { it.favoriteList.id == newListId }?.favoriteList
                        showOneClickAdded(
                            scope = scope,
                            product = product,
                            addedInFavoriteList = defaultListAddedTo,
                            favoriteLists = list,
                            preferencesRepo = preferencesRepo,
                            onSetAlert = onSetAlert,
                        )
                    }
                }
            }
        }
    }
}
