/*
 * Previews the map layout by feeding MapScreenWithState a fixed Ready state, so the preview needs
 * no view model or location access.
 */
package se.weltania.pricespy.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.core.map.MapViewModel
import se.weltania.pricespy.core.products.physicalstores.UserLocationStatus
import se.weltania.pricespy.core.products.physicalstores.model.Location
import se.weltania.pricespy.core.products.physicalstores.model.LocationOffer
import se.weltania.pricespy.core.products.physicalstores.model.LocationShop

@Preview
@Composable
private fun MapScreenPreview() {
    // The state is built directly here, bypassing MapViewModel's loading path.
    MapScreenWithState(
        mapState = MapViewModel.ScreenState.Ready(
            userLocationStatus = UserLocationStatus.PermissionGranted(0.0 to 0.0),
            mapCenter = 0.0 to 0.0,
            locations = listOf(
                MapViewModel.ScreenState.LocationItem(
                    Location.mockData,
                    LocationShop.mockData,
                    LocationOffer.mockData
                ),
                MapViewModel.ScreenState.LocationItem(
                    Location.mockData,
                    LocationShop.mockData,
                    LocationOffer.mockData
                )
            )
        )
    )
}
