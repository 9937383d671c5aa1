package se.weltania.pricespy.map

import androidx.compose.runtime.MutableState
import se.weltania.pricespy.core.map.MapViewModel

/** Selects the location item whose location has the given id. */
internal class MarkerSelectById(
    private val ready: MapViewModel.ScreenState.Ready,
    private val state: MutableState<MapViewModel.ScreenState.LocationItem?>
) : (Int) -> Unit {

    /** Resolves [id] against the ready state's locations and forwards to [selectLocation];
     *  no-op if the location can't be found. */
    override fun invoke(id: Int) {
        // If ids repeat, the first match wins. An unknown id returns without touching state.
        val item = ready.locations.firstOrNull { it.location.id == id } ?: return
        // This uses the same selection path as a marker tap.
        selectLocation(state = state, item = item)
    }
}
