/*
 * Drives one favourite-list screen through a single StateFlow. load fetches the list and its items
 * and builds Ready, carrying over the open sheet, the liked flag and the edited item from the
 * previous Ready. Later changes (sort, sheets, rename, like, item edits) go through updateReady,
 * which alters only a Ready state, so such changes made while Loading or Error are dropped. Login
 * changes and the alerts cache are collected from init. One-off outcomes (deleted, copied) leave
 * through a buffered channel, and item edits reload the whole list so the total comes from the
 * server.
 */
package se.weltania.pricespy.core.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.user.UserRepo

/**
 * One favourite list: its items in the chosen order, their total, the user's alerts on its
 * products, and the list's sheets (rename, more options, log in). [ref] is the user who shared the
 * list: with it the list is read as another user's (it may then be copied or liked), without it
 * the list is one of the signed-in user's own.
 */
class FavoriteDetailListViewModel(
    private val listId: String,
    private val ref: String?,
    private val favoritesRepo: FavoritesRepo,
    private val preferencesRepo: PreferencesRepo,
    private val userRepo: UserRepo,
    private val alertsRepo: AlertsRepo,
) : ViewModel() {

    sealed interface ScreenState {
        data object Loading : ScreenState
        data object Error : ScreenState

        data class Ready(
            val favoriteList: FavoriteList?,
            val items: List<FavoriteItem>,
            val sort: FavoritesRepo.SortField,
            val isCurrentUserList: Boolean,
            val isLikedByUser: Boolean = false,
            val productIdToAlert: Map<String, Alerts> = emptyMap(),
            val bottomSheetState: ListBottomSheetState? = null,
            /** The item whose quantity and removal the item dialog offers. */
            val editedItem: FavoriteItem.FavoriteProduct? = null,
        ) : ScreenState {
            sealed interface ListBottomSheetState {
                data class CreateListBottomSheetState(val editList: FavoriteList?) : ListBottomSheetState
                data class ListMoreOptionBottomSheetState(val list: FavoriteList) : ListBottomSheetState
                data object LoginRequired : ListBottomSheetState
            }
        }
    }

    /** What the screen does once: leave a deleted list, open a copy. */
    sealed interface Event {
        data object ListDeleted : Event
        data class ListCopied(val listId: String) : Event
    }

    private val mutableScreenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = mutableScreenState.asStateFlow()

    /**
     * A buffered channel holds an event sent while nothing collects, and send suspends only when
     * the buffer is full. receiveAsFlow hands each event to a single collector, so it is handled
     * once.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    private var loadJob: Job? = null

    private val fromOtherUser: Boolean get() = ref != null

    init {
        // Loads at once and again when the user logs in or out (the login sheet's way back).
        viewModelScope.launch { userRepo.subscribeIsLoggedIn().distinctUntilChanged().collect { load() } }
        // Each emission of the alerts cache rebuilds the product-id map. If two alerts share a
        // product id, the last one wins. Emissions that arrive while the state is not Ready are
        // skipped, which is why load reads cachedAlerts.value itself.
        viewModelScope.launch {
            alertsRepo.cachedAlerts.collect { alerts ->
                updateReady { it.copy(productIdToAlert = alerts.associateBy { alert -> alert.product.id }) }
            }
        }
    }

    fun load() {
        // Cancelling the previous load keeps an older, slower answer from overwriting a newer one.
        loadJob?.cancel()
        val sort = preferencesRepo.favoriteDetailSorting ?: FavoritesRepo.SortField.ADDED
        // Only another user's list may be read while signed out. Otherwise nothing is fetched: an
        // empty Ready with the login sheet is shown, and the init collector calls load again after
        // login.
        if (!fromOtherUser && !userRepo.isLoggedIn()) {
            mutableScreenState.value = ScreenState.Ready(
                favoriteList = null, items = emptyList(), sort = sort, isCurrentUserList = false,
                bottomSheetState = ScreenState.Ready.ListBottomSheetState.LoginRequired,
            )
            return
        }
        loadJob = viewModelScope.launch {
            // A reload, for example after a quantity change, keeps the current Ready on screen
            // instead of flashing Loading.
            if (mutableScreenState.value !is ScreenState.Ready) mutableScreenState.value = ScreenState.Loading
            val list = favoritesRepo.loadFavoriteList(listId, ref)
            val items = loadItems(sort)
            // The previous state is read after both requests return, so a sheet opened or an item
            // edited meanwhile survives the reload.
            val previous = mutableScreenState.value as? ScreenState.Ready
            // Both requests must succeed; a failure of either one turns the whole screen into
            // Error.
            mutableScreenState.value = if (list.isSuccess && items.isSuccess) {
                // isCurrentUserList follows the server's editable flag. A LoginRequired sheet is
                // dropped, so a reload after login closes it.
                ScreenState.Ready(
                    favoriteList = list.getOrThrow(),
                    items = items.getOrThrow(),
                    sort = sort,
                    isCurrentUserList = list.getOrThrow().editable,
                    isLikedByUser = previous?.isLikedByUser ?: false,
                    productIdToAlert = alertsRepo.cachedAlerts.value.associateBy { it.product.id },
                    bottomSheetState = previous?.bottomSheetState
                        ?.takeIf { it != ScreenState.Ready.ListBottomSheetState.LoginRequired },
                    editedItem = previous?.editedItem,
                )
            } else ScreenState.Error
        }
    }

    /** Orders the items by [field]: latest added first, names A to Z, lowest price first. */
    fun changeSort(field: FavoritesRepo.SortField) {
        // The sort and its direction are stored before the state check, so the choice persists
        // even when the screen is not Ready.
        preferencesRepo.favoriteDetailSorting = field
        preferencesRepo.favoriteSortingDirection = direction(field)
        val ready = mutableScreenState.value as? ScreenState.Ready ?: return
        mutableScreenState.value = ready.copy(sort = field)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Only the items are reloaded and the list header is kept. A failure replaces the
            // whole screen with Error.
            loadItems(field).onSuccess { items -> updateReady { it.copy(items = items) } }
                .onFailure { mutableScreenState.value = ScreenState.Error }
        }
    }

    fun showMoreOptions() {
        // The signed-out placeholder has no list, so nothing opens.
        val list = (mutableScreenState.value as? ScreenState.Ready)?.favoriteList ?: return
        setBottomSheet(ScreenState.Ready.ListBottomSheetState.ListMoreOptionBottomSheetState(list))
    }

    fun showRename(list: FavoriteList) = setBottomSheet(ScreenState.Ready.ListBottomSheetState.CreateListBottomSheetState(list))

    fun dismissBottomSheet() = setBottomSheet(null)

    fun renameList(name: String, description: String, visibility: FavoriteList.Visibility) {
        viewModelScope.launch {
            // On success the name is trimmed locally and nothing is reloaded. A failure leaves the
            // rename sheet open.
            favoritesRepo.updateFavoriteList(listId, name, description, visibility).onSuccess {
                updateReady {
                    it.copy(
                        favoriteList = it.favoriteList?.copy(name = name.trim(), description = description, visibility = visibility),
                        bottomSheetState = null,
                    )
                }
            }
        }
    }

    fun deleteList() {
        viewModelScope.launch {
            // ListDeleted is sent only on success; a failure changes nothing on screen.
            favoritesRepo.deleteFavoriteList(listId).onSuccess { eventChannel.send(Event.ListDeleted) }
        }
    }

    /** Copies the list into the user's own lists; signed out, the log-in sheet opens instead. */
    fun copyList() {
        // setBottomSheet returns Unit, so returning it just ends the call. The sheet appears only
        // if the state is Ready.
        if (!userRepo.isLoggedIn()) return setBottomSheet(ScreenState.Ready.ListBottomSheetState.LoginRequired)
        viewModelScope.launch {
            favoritesRepo.copyFavoriteList(listId).onSuccess { eventChannel.send(Event.ListCopied(it)) }
        }
    }

    fun like(liked: Boolean) {
        if (!userRepo.isLoggedIn()) return setBottomSheet(ScreenState.Ready.ListBottomSheetState.LoginRequired)
        viewModelScope.launch {
            // The flag changes only after the server accepts. load keeps the previous value,
            // starting from false, because it never reads the flag from the server.
            val result = if (liked) favoritesRepo.likeFavoriteList(listId) else favoritesRepo.dislikeFavoriteList(listId)
            result.onSuccess { updateReady { it.copy(isLikedByUser = liked) } }
        }
    }

    fun editItem(item: FavoriteItem.FavoriteProduct?) = updateReady { it.copy(editedItem = item) }

    /** Sets an item's quantity (at least 1); the total follows from the reloaded list. */
    fun changeQuantity(item: FavoriteItem.FavoriteProduct, quantity: Int) {
        // A quantity below 1 is ignored; for example, 0 sends no request.
        if (quantity < 1) return
        viewModelScope.launch {
            // A missing description is sent as an empty string.
            favoritesRepo.updateListItem(listId, item.id, item.description.orEmpty(), quantity).onSuccess {
                // The dialog's copy gets the new quantity first, because the following load
                // carries editedItem over from this state.
                updateReady { it.copy(editedItem = it.editedItem?.copy(quantity = quantity)) }
                load()
            }
        }
    }

    fun removeItem(item: FavoriteItem) {
        viewModelScope.launch {
            favoritesRepo.removeListItem(listId, item.id).onSuccess {
                // The dialog is cleared before reloading; otherwise load would carry the removed
                // item back into the state.
                updateReady { it.copy(editedItem = null) }
                load()
            }
        }
    }

    /**
     * Only the first 200 items are asked for (offset 0); there is no paging here.
     */
    private suspend fun loadItems(sort: FavoritesRepo.SortField) =
        favoritesRepo.loadFavoriteListItems(listId, fromOtherUser, sort, direction(sort), offset = 0, limit = ITEMS_LIMIT)

    /**
     * ADDED sorts newest first (DESC); NAME and PRICE sort ascending, giving A to Z and cheapest
     * first.
     */
    private fun direction(field: FavoritesRepo.SortField) =
        if (field == FavoritesRepo.SortField.ADDED) FavoritesRepo.SortDirection.DESC else FavoritesRepo.SortDirection.ASC

    private fun setBottomSheet(sheet: ScreenState.Ready.ListBottomSheetState?) = updateReady { it.copy(bottomSheetState = sheet) }

    /**
     * update applies change atomically but may run it again under contention, so change must only
     * compute a copy.
     */
    private fun updateReady(change: (ScreenState.Ready) -> ScreenState.Ready) = mutableScreenState.update { state ->
        if (state is ScreenState.Ready) change(state) else state
    }

    private companion object {
        const val ITEMS_LIMIT = 200
    }
}
