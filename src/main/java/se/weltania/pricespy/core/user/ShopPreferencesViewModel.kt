/*
 * Holds the shop preference screen as one state flow: Loading until the first read, Ready with the
 * liked and disliked shops plus search and error fields, or Error when a read fails before
 * anything is shown. The constructor starts the first read. Each like or dislike change goes to
 * MeRepo and, on success, triggers a fresh read that replaces both lists. The shop search runs as
 * one cancellable job. Once the screen is Ready, later failures only set its error field, which
 * onErrorShown clears.
 */
package se.weltania.pricespy.core.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.user.model.Shop
import se.weltania.pricespy.core.user.model.ShopPrefSearch
import se.weltania.pricespy.core.user.repo.MeRepo

/**
 * The shops the user likes and dislikes, and a shop search to add to them. Every change is sent to
 * the server, then both lists are read back from it.
 */
class ShopPreferencesViewModel(private val meRepo: MeRepo = MeRepo.create()) : ViewModel() {

    sealed class ScreenState {
        data object Loading : ScreenState()

        data class Ready(
            val likedShopList: List<Shop>,
            val dislikedShopList: List<Shop>,
            val isSearchVisible: Boolean = false,
            val query: String = "",
            val searchResult: ShopPrefSearch? = null,
            val error: Throwable? = null,
        ) : ScreenState()

        data class Error(val error: Throwable) : ScreenState()
    }

    /**
     * Starts as Loading; a failed read gives Error unless the state is already Ready.
     */
    private val screenStateFlow = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = screenStateFlow.asStateFlow()

    /**
     * The running shop search, kept so that a newer query or closing the search can cancel it
     * before its result lands.
     */
    private var searchJob: Job? = null

    init {
        loadShopPreferences()
    }

    fun loadShopPreferences() {
        viewModelScope.launch {
            // On success a Ready state keeps its search fields and only swaps the lists and clears
            // the error, while Loading or Error is replaced by a fresh Ready. Null lists become
            // empty.
            meRepo.loadShopPreferences()
                .onSuccess { me ->
                    screenStateFlow.update { state ->
                        (state as? ScreenState.Ready)?.copy(
                            likedShopList = me.likedShops.orEmpty(),
                            dislikedShopList = me.dislikedShops.orEmpty(),
                            error = null,
                        ) ?: ScreenState.Ready(me.likedShops.orEmpty(), me.dislikedShops.orEmpty())
                    }
                }
                .onFailure { error ->
                    screenStateFlow.update { (it as? ScreenState.Ready)?.copy(error = error) ?: ScreenState.Error(error) }
                }
        }
    }

    /** Opens the shop search, or closes it and forgets its query and hits. */
    fun onToggleSearch() {
        searchJob?.cancel()
        screenStateFlow.update { state ->
            (state as? ScreenState.Ready)?.let {
                if (it.isSearchVisible) it.copy(isSearchVisible = false, query = "", searchResult = null)
                else it.copy(isSearchVisible = true)
            } ?: state
        }
    }

    /** Searches shops by name; a blank query clears the hits without a request. */
    fun onQueryChanged(query: String) {
        searchJob?.cancel()
        screenStateFlow.update { (it as? ScreenState.Ready)?.copy(query = query, searchResult = null) ?: it }
        // The query is stored and old hits are cleared first, so a blank query such as "   "
        // leaves no hits and sends no request.
        if (query.isBlank()) return
        searchJob = viewModelScope.launch {
            meRepo.loadShopPrefSearch(query)
                .onSuccess { result -> screenStateFlow.update { (it as? ScreenState.Ready)?.copy(searchResult = result) ?: it } }
                .onFailure { error -> screenStateFlow.update { (it as? ScreenState.Ready)?.copy(error = error) ?: it } }
        }
    }

    fun like(shopId: String) = change { meRepo.like(shopId) }

    fun removeLike(shopId: String) = change { meRepo.removeLike(shopId) }

    fun dislike(shopId: String) = change { meRepo.dislike(shopId) }

    fun removeDislike(shopId: String) = change { meRepo.removeDislike(shopId) }

    /** The error shown once is cleared. */
    fun onErrorShown() {
        screenStateFlow.update { (it as? ScreenState.Ready)?.copy(error = null) ?: it }
    }

    /**
     * Runs one preference change. On success the whole preference set is read again rather than
     * patched; on failure the error is set only on a Ready state.
     */
    private fun change(request: suspend () -> Result<Unit>) {
        viewModelScope.launch {
            request()
                .onSuccess { loadShopPreferences() }
                .onFailure { error -> screenStateFlow.update { (it as? ScreenState.Ready)?.copy(error = error) ?: it } }
        }
    }
}
