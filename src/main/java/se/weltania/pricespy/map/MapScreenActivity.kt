/*
 * Hosts the map screen. It reads an item id from the launching URI and hands it to a Koin-created
 * MapViewModel. It also parses a separate intent extra that picks which offer starts out selected.
 * Screen tracking is reported each time the activity starts.
 */
package se.weltania.pricespy.map

import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.core.map.MapViewModel
import se.weltania.pricespy.tracking.TrackerScreen
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.externallyStartedInternalUri
import se.weltania.pricespy.util.navigationUri
import se.weltania.pricespy.view.composables.PjTheme

class MapScreenActivity : BaseActivity() {

    // Second path segment of the navigation URI, falling back to the externally started URI
    private val itemId: String by lazy {
        navigationUri
            ?.pathSegments
            ?.getOrNull(1)
            ?: externallyStartedInternalUri
                ?.pathSegments
                ?.getOrNull(1)
            ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Koin passes itemId as the construction parameter. The lazy itemId is therefore
            // resolved here, on first composition.
            val model by viewModel<MapViewModel> { parametersOf(itemId) }
            PjTheme {
                // This extra is read independently of the URI id above. Because toIntOrNull is
                // applied, a value like "42" selects offer 42, while a missing or non-numeric
                // value gives null and nothing is preselected.
                val offerToPreselect = intent.getStringExtra("itemId")

                MapScreen(
                    model = model,
                    offerToPreselect = offerToPreselect?.toIntOrNull()
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from the background reports the screen again.
        Tracking.setCurrentScreen(TrackerScreen("Map Viewer"))
    }
}
