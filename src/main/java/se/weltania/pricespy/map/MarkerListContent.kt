package se.weltania.pricespy.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import se.weltania.pricespy.core.map.MapViewModel

/**
 * Map keys are the marker states, so every item needs its own MarkerState.
 */
internal class MarkerListContent(
    private val markers: Map<MarkerState, MapViewModel.ScreenState.LocationItem>,
    private val state: MutableState<MapViewModel.ScreenState.LocationItem?>
) {

    /**
     * One [Marker] per location item, using the shop name as the marker title. The
     * selected location's marker is azure (hue 210) and drawn above the others; the rest
     * use the default marker. Tapping a marker selects its location.
     */
    @Composable
    fun Content() {
        markers.forEach { (markerState, item) ->
            val title = item.locationShop.name
            // Selection is matched by location id, not item identity, so a replaced item with the
            // same id stays highlighted.
            val icon = if (selectedItem(state)?.location?.id == item.location.id) {
                BitmapDescriptorFactory.defaultMarker(210f)
            } else {
                BitmapDescriptorFactory.defaultMarker()
            }
            Marker(
                state = markerState,
                icon = icon,
                title = title,
                zIndex = if (selectedItem(state)?.location?.id == item.location.id) {
                    1f
                } else {
                    0f
                },
                onClick = MarkerClickSelect(
                    item = item,
                    state = state
                ),
            )
        }
    }
}
