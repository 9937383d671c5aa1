package se.weltania.pricespy.core.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ListCreated
import se.weltania.pricespy.core.user.UserRepo

/**
 * The favourites tab: the signed-in user's lists, and the sheets to create, rename, delete and copy
 * them. Signed out, the screen asks the user to log in and loads the lists once they have.
 */
class FavoriteListsViewModel(
    private val favoritesRepo: FavoritesRepo,
    private val userRepo: UserRepo,
) : ViewModel() {

    sealed interface ScreenState {
        data object Loading : ScreenState
        data object Error : ScreenState
        data object LoginRequired : ScreenState

        data class Ready(
            val favoriteLists: List<FavoriteList>,
            val bottomSheetState: BottomSheetState? = null,
        ) : ScreenState {
            sealed interface BottomSheetState {
                /** The form for a new list, or for renaming [editList]. */
                data class CreateListBottomSheetState(val editList: FavoriteList? = null) : BottomSheetState
                data class MoreOptionBottomSheetState(val list: FavoriteList) : BottomSheetState
            }
        }
    }

    private val mutableScreenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = mutableScreenState.asStateFlow()

    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            userRepo.subscribeIsLoggedIn().distinctUntilChanged().collect { loggedIn ->
                if (loggedIn) load() else {
                    loadJob?.cancel()
                    mutableScreenState.value = ScreenState.LoginRequired
                }
            }
        }
    }

    fun load() {
        if (!userRepo.isLoggedIn()) {
            mutableScreenState.value = ScreenState.LoginRequired
            return
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val sheet = (mutableScreenState.value as? ScreenState.Ready)?.bottomSheetState
            if (mutableScreenState.value !is ScreenState.Ready) mutableScreenState.value = ScreenState.Loading
            mutableScreenState.value = favoritesRepo.loadFavoriteLists().fold(
                onSuccess = { ScreenState.Ready(it, sheet) },
                onFailure = { ScreenState.Error },
            )
        }
    }

    /** Opens the form for a new list (null) or for renaming [list]. */
    fun showCreateList(list: FavoriteList? = null) =
        setBottomSheet(ScreenState.Ready.BottomSheetState.CreateListBottomSheetState(list))

    fun showMoreOptions(list: FavoriteList) = setBottomSheet(ScreenState.Ready.BottomSheetState.MoreOptionBottomSheetState(list))

    fun dismissBottomSheet() = setBottomSheet(null)

    /**
     * Creates a list (no [listId]) or renames one. The lists reload and the form closes once the
     * server took it; a refused name (blank) or a failed request leaves the form open.
     */
    fun saveList(listId: String?, name: String, description: String, visibility: FavoriteList.Visibility) {
        viewModelScope.launch {
            val result = if (listId == null) {
                favoritesRepo.createFavoriteList(name, description, visibility).onSuccess { Analytics.logEvent(ListCreated) }
            } else {
                favoritesRepo.updateFavoriteList(listId, name, description, visibility)
            }
            if (result.isSuccess) {
                dismissBottomSheet()
                load()
            }
        }
    }

    fun deleteList(list: FavoriteList) {
        viewModelScope.launch {
            favoritesRepo.deleteFavoriteList(list.id).onSuccess {
                mutableScreenState.update { state ->
                    if (state is ScreenState.Ready) state.copy(favoriteLists = state.favoriteLists.filter { it.id != list.id }) else state
                }
            }
        }
    }

    fun copyList(list: FavoriteList) {
        viewModelScope.launch {
            favoritesRepo.copyFavoriteList(list.id).onSuccess { load() }
        }
    }

    private fun setBottomSheet(sheet: ScreenState.Ready.BottomSheetState?) = mutableScreenState.update { state ->
        if (state is ScreenState.Ready) state.copy(bottomSheetState = sheet) else state
    }
}
