package se.weltania.pricespy.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker
import se.weltania.pricespy.core.map.MapViewModel

/**
 * Each marker gets its own instance, bound to one item.
 */
internal class MarkerClickSelect(
    private val item: MapViewModel.ScreenState.LocationItem,
    private val state: MutableState<MapViewModel.ScreenState.LocationItem?>
) : (Marker) -> Boolean {

    /**
     * Tapping the marker selects this location. Always consumes the event (returns `true`).
     */
    override fun invoke(marker: Marker): Boolean {
        // The tapped Marker argument is unused. The item captured at construction is selected.
        selectLocation(state = state, item = item)
        return true
    }
}
