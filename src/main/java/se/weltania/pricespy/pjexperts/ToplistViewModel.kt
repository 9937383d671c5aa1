/*
 * Holds the state of the expert toplist screen. It fetches the toplists for a slug over GraphQL
 * into a DataState flow and drives the sheet for saving a product to a favourite list.
 * loadToplists must run first, because expertToplistForId only reads from a Success state. The
 * sheet state is fed by a coroutine that collects one AddToFavoriteUseCase at a time. That
 * coroutine is kept in addToFavoriteJob, so opening a new sheet or hiding it stops the previous
 * collector.
 */
package se.weltania.pricespy.pjexperts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.PjExpertToplistDetailsQuery
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.DataState
import com.apollographql.apollo.coroutines.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class ToplistViewModel : ViewModel(), KoinComponent {
    /**
     * Public and mutable, so callers can also write it. toplistsFlow and toplists expose the same
     * value read-only.
     */
    val mutableToplists: MutableStateFlow<DataState<List<ExpertContent.Toplist>>> = MutableStateFlow(DataState.Idle)
    val toplistsFlow = mutableToplists.asStateFlow()
    val toplists: StateFlow<DataState<List<ExpertContent.Toplist>>>
        get() = toplistsFlow

    /**
     * Returns null while no Success state is held (idle, loading or failed), and also when no
     * loaded toplist has that id.
     */
    fun expertToplistForId(toplistId: String): ExpertContent.Toplist? {
        return (mutableToplists.value as? DataState.Success)?.result?.firstOrNull { it.id == toplistId }
    }

    fun loadToplists(slug: String) {
        // Set before the launch so observers see Loading at once.
        mutableToplists.value = DataState.Loading

        viewModelScope.launch {
            try {
                defaultPjApolloClient
                    .query(PjExpertToplistDetailsQuery(slug))
                    .await()
                    .data?.toplist?.let {
                        mutableToplists.value =
                            DataState.Success(it.toToplistContents())
                    } ?: run {
                    // A response with no data or no toplist puts the state back to Idle rather
                    // than Success or Failure.
                    mutableToplists.value = DataState.Idle
                }
            } catch (e: Exception) {
                // Any exception thrown by the request or by toToplistContents ends as a Failure
                // that carries it.
                mutableToplists.value = DataState.Failure(e)
            }
        }
    }

    private val favoritesRepo: FavoritesRepo by inject()
    private val preferencesRepo: PreferencesRepo by inject()

    /** The "save to a favourite list" sheet of a toplist product while it is open, else null. */
    val addToFavoriteBottomSheetState = MutableStateFlow<AddToFavoriteState?>(null)
    private var addToFavoriteJob: Job? = null

    fun hideAddToFavoriteBottomSheet() {
        // Cancelling the collector first keeps it from writing a state again after the value is
        // cleared below.
        addToFavoriteJob?.cancel()
        addToFavoriteJob = null
        addToFavoriteBottomSheetState.value = null
    }

    /**
     * Opens the sheet for saving [product] to a favourite list; choosing to set an alert there
     * closes it and hands the product id to [navigateToEditAlert].
     */
    fun showAddToFavoriteBottomSheet(product: ProductDisplayable, navigateToEditAlert: (productId: String) -> Unit) {
        val addToFavoriteUseCase = AddToFavoriteUseCase(
            scope = viewModelScope,
            favoritesRepo = favoritesRepo,
            onSetAlert = {
                hideAddToFavoriteBottomSheet()
                navigateToEditAlert(product.id)
            },
            product = product,
            hideBottomSheet = ::hideAddToFavoriteBottomSheet,
            preferencesRepo = preferencesRepo,
        )
        // Only one use case feeds the sheet: the previous collector is cancelled before the new
        // one is attached, and load() is called only after the collection has been launched.
        addToFavoriteJob?.cancel()
        addToFavoriteJob = viewModelScope.launch {
            addToFavoriteUseCase.addToFavoriteStateFlow.collect { addToFavoriteBottomSheetState.value = it }
        }
        addToFavoriteUseCase.load()
    }

    /**
     * Sends a single tracking event that carries only a category.
     */
    fun trackExpertGuaranteeClick() {
        Tracking.trackEvent(
            TrackerEvent(
                category = "Expert Start Page Summary Guarantee Clicked"
            )
        )
    }
}
