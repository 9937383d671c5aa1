/*
 * Loads the physical shops offering a product, page by page, around a search center.
 * onLocationPermissionChecked picks the location status and derives the center with searchCenter.
 * It then replaces the state with Loading, followed by Ready or Error. loadMore appends further
 * pages at an offset equal to the number of shops already shown. Both share loadJob: a new
 * permission check cancels any paging, and loadMore does nothing while any load is running.
 */
package se.weltania.pricespy.core.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.products.physicalstores.UserLocationStatus
import se.weltania.pricespy.core.products.physicalstores.model.Location
import se.weltania.pricespy.core.products.physicalstores.model.LocationOffer
import se.weltania.pricespy.core.products.physicalstores.model.LocationShop
import se.weltania.pricespy.core.products.physicalstores.repo.PhysicalStoresRepo
import se.weltania.pricespy.core.products.physicalstores.searchCenter

/**
 * The map of a product's physical shops. The screen reports the location permission and the
 * device's position; the shops are then loaded around it (or around the site's default place
 * when it is not allowed or unknown, or when the user chose the default place), nearest first.
 */
class MapViewModel(
    private val productId: String,
    private val preferencesRepo: PreferencesRepo,
    private val physicalStoresRepo: PhysicalStoresRepo,
) : ViewModel() {

    sealed class ScreenState {
        object Loading : ScreenState()
        object Error : ScreenState()

        data class Ready(
            val userLocationStatus: UserLocationStatus,
            val mapCenter: Pair<Double, Double>,
            val locations: List<LocationItem>,
            val hasMore: Boolean = false,
        ) : ScreenState()

        data class LocationItem(
            val location: Location,
            val locationShop: LocationShop,
            val locationOffer: LocationOffer,
        )
    }

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    private var loadJob: Job? = null

    fun onLocationPermissionChecked(granted: Boolean, position: Pair<Double, Double>?) {
        // The preference overrides the real permission and position, so the search uses the
        // default place even when location is granted.
        val status = if (preferencesRepo.shouldUseDefaultLocation) {
            UserLocationStatus.PermissionDenied
        } else {
            UserLocationStatus.of(granted, position)
        }
        val center = status.searchCenter()
        // The previous load or page is cancelled before the state is reset, so it cannot write
        // over the new search.
        loadJob?.cancel()
        _screenState.value = ScreenState.Loading
        loadJob = viewModelScope.launch {
            // The first page always starts at offset 0 with the newly chosen center and status.
            _screenState.value = fetch(center, 0).fold(
                onSuccess = { (items, hasMore) -> ScreenState.Ready(status, center, items, hasMore) },
                onFailure = { ScreenState.Error },
            )
        }
    }

    /** Appends the next page of shops when the last page said more follow. */
    fun loadMore() {
        val ready = _screenState.value as? ScreenState.Ready ?: return
        // Paging stops when the last page said nothing follows, and while a load is running. For
        // example, with 20 shown and hasMore true, the next request uses offset 20.
        if (!ready.hasMore || loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // The captured Ready is extended. A failure leaves the list and hasMore unchanged, so
            // a later call can retry the same offset.
            fetch(ready.mapCenter, ready.locations.size).onSuccess { (items, hasMore) ->
                _screenState.value = ready.copy(locations = ready.locations + items, hasMore = hasMore)
            }
        }
    }

    /**
     * Maps the repository's location, shop and offer into LocationItem and passes its hasMore flag
     * through unchanged.
     */
    private suspend fun fetch(center: Pair<Double, Double>, offset: Int): Result<Pair<List<ScreenState.LocationItem>, Boolean>> =
        physicalStoresRepo
            .loadLocationsForProduct(productId, center.first, center.second, offset, PAGE_SIZE)
            .map { (items, hasMore) -> items.map { ScreenState.LocationItem(it.location, it.shop, it.offer) } to hasMore }

    companion object {
        /**
         * The number of shops asked for per request.
         */
        const val PAGE_SIZE = 20
    }
}
