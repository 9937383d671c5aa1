package se.weltania.pricespy.core.products.physicalstores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.products.physicalstores.model.Location
import se.weltania.pricespy.core.products.physicalstores.model.LocationOffer
import se.weltania.pricespy.core.products.physicalstores.model.LocationShop
import se.weltania.pricespy.core.products.physicalstores.repo.PhysicalStoresRepo

/**
 * The physical shops of a product or of a shop, nearest first. The screen reports whether location
 * is allowed and the device's position ([onLocationPermissionChecked]); until then the state is
 * [ScreenState.Loading]. Without permission and without an earlier choice, the user is first asked
 * ([ScreenState.ExplainPermissionRequest]).
 */
class PhysicalStoresViewModel(
    val source: Source,
    private val preferencesRepo: PreferencesRepo,
    private val physicalStoresRepo: PhysicalStoresRepo,
) : ViewModel() {

    sealed class ScreenState {
        object Loading : ScreenState()
        object ExplainPermissionRequest : ScreenState()
        object Error : ScreenState()

        data class Ready(
            val userLocationStatus: UserLocationStatus,
            val locations: List<LocationItem>,
            val hasMore: Boolean,
        ) : ScreenState() {
            data class LocationItem(
                val location: Location,
                val shop: LocationShop,
                val offer: LocationOffer,
            )
        }
    }

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    private var locationStatus: UserLocationStatus? = null
    private var loadJob: Job? = null

    /** Called by the screen with the permission state and the last known position, if any. */
    fun onLocationPermissionChecked(granted: Boolean, position: Pair<Double, Double>?) {
        if (!granted && !preferencesRepo.shouldUseDefaultLocation && !preferencesRepo.hasUserMadeLocationPermissionChoice) {
            _screenState.value = ScreenState.ExplainPermissionRequest
            return
        }
        load(UserLocationStatus.of(granted, position))
    }

    /** The answer to the system's permission request. */
    fun onLocationPermissionResult(granted: Boolean, position: Pair<Double, Double>?) {
        preferencesRepo.hasUserMadeLocationPermissionChoice = true
        load(UserLocationStatus.of(granted, position))
    }

    /** The user chose to search around the site's default place instead of their position. */
    fun onUseDefaultLocation() {
        preferencesRepo.shouldUseDefaultLocation = true
        load(UserLocationStatus.PermissionDenied)
    }

    fun retry() {
        locationStatus?.let { load(it) }
    }

    /** Appends the next page when the last one said more follow. */
    fun loadMore() {
        val ready = _screenState.value as? ScreenState.Ready ?: return
        val status = locationStatus ?: return
        if (!ready.hasMore || loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            fetch(status, ready.locations.size).onSuccess { (items, hasMore) ->
                _screenState.value = ready.copy(locations = ready.locations + items, hasMore = hasMore)
            }
        }
    }

    private fun load(status: UserLocationStatus) {
        locationStatus = status
        loadJob?.cancel()
        _screenState.value = ScreenState.Loading
        loadJob = viewModelScope.launch {
            _screenState.value = fetch(status, 0).fold(
                onSuccess = { (items, hasMore) -> ScreenState.Ready(status, items, hasMore) },
                onFailure = { ScreenState.Error },
            )
        }
    }

    private suspend fun fetch(status: UserLocationStatus, offset: Int): Result<Pair<List<ScreenState.Ready.LocationItem>, Boolean>> {
        val (latitude, longitude) = status.searchCenter()
        val result = when (source) {
            is Source.ProductId -> physicalStoresRepo.loadLocationsForProduct(source.productId, latitude, longitude, offset, PAGE_SIZE)
            is Source.StoreId -> physicalStoresRepo.loadLocationsForStore(source.storeId, latitude, longitude, offset, PAGE_SIZE)
        }
        return result.map { (items, hasMore) ->
            items.map { ScreenState.Ready.LocationItem(it.location, it.shop, it.offer) } to hasMore
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
