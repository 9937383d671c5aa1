/*
 * Keeps the state of an expert toplists screen as one immutable snapshot in a StateFlow, and every
 * method changes it by copying. loadToplists fetches toplists from the repo and records either the
 * list or the failure, and expertToplistForId reads from whatever was last loaded. The
 * add-to-favorite sheet mirrors a use case's state flow through a single collecting job, which
 * both showing a new product and hiding the sheet cancel first.
 */
package se.weltania.pricespy.core.pjexperts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.pjexperts.repo.PjExpertsRepo
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class ToplistViewModel(
    val repo: PjExpertsRepo = PjExpertsRepo.create(),
    val favoritesRepo: FavoritesRepo,
    val preferencesRepo: PreferencesRepo,
) : ViewModel() {
    private val mutableScreenState = MutableStateFlow(ToplistsScreenState())
    val screenState: StateFlow<ToplistsScreenState> = mutableScreenState.asStateFlow()
    /**
     * Only one collector exists at a time, and it is cancelled before a replacement starts, so
     * states for an earlier product cannot overwrite the sheet.
     */
    private var addToFavoriteJob: Job? = null

    data class ToplistsScreenState(
        val isLoading: Boolean = false,
        val error: Exception? = null,
        val toplists: List<ExpertContent.Toplist> = emptyList(),
        val infoSheetOpen: Boolean = false,
        val addToFavoriteBottomSheetState: AddToFavoriteState? = null,
    )

    /**
     * Searches only the current snapshot, so it returns null until loadToplists has succeeded or
     * when no toplist has that id.
     */
    fun expertToplistForId(toplistId: String): ExpertContent.Toplist? {
        return mutableScreenState.value.toplists.firstOrNull { it.id == toplistId }
    }

    fun hideAddToFavoriteBottomSheet() {
        addToFavoriteJob?.cancel()
        addToFavoriteJob = null
        // Setting the state to null closes the sheet, and cancelling the job first stops a late
        // emission from reopening it.
        mutableScreenState.update { it.copy(addToFavoriteBottomSheetState = null) }
    }

    fun loadToplists(slug: String) {
        // isLoading is set before the coroutine starts, so the loading state shows right away.
        mutableScreenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Drop any query string from the slug
            val withoutParameters = slug.replace(Regex("\\?.*"), "")
            // For example "shoes?ref=x" is requested as "shoes". Failure keeps any toplists loaded
            // before and wraps the cause in a new Exception, while success clears an earlier
            // error.
            repo.loadToplists(withoutParameters)
                .onSuccess { toplists -> mutableScreenState.update { it.copy(isLoading = false, error = null, toplists = toplists) } }
                .onFailure { exception -> mutableScreenState.update { it.copy(isLoading = false, error = Exception(exception)) } }
        }
    }

    fun onToggleInfoSheet(
        newValue: Boolean
    ) {
        mutableScreenState.update {
            it.copy(
                infoSheetOpen = newValue
            )
        }
    }

    fun showAddToFavoriteBottomSheet(
        product: ProductDisplayable,
        navigateToEditAlert: (productId: String) -> Unit
    ) {
        val addToFavoriteUseCase = AddToFavoriteUseCase(
            viewModelScope = viewModelScope,
            favoritesRepo = favoritesRepo,
            onChangesCompleted = {
                hideAddToFavoriteBottomSheet()
                navigateToEditAlert(product.id)
            },
            product = product,
            onCancelled = { hideAddToFavoriteBottomSheet() },
            preferencesRepo = preferencesRepo,
        )
        addToFavoriteJob?.cancel()
        addToFavoriteJob = viewModelScope.launch {
            addToFavoriteUseCase.addToFavoriteStateFlow.collect { state ->
                mutableScreenState.update { it.copy(addToFavoriteBottomSheetState = state) }
            }
        }
        addToFavoriteUseCase.load()
    }
}
