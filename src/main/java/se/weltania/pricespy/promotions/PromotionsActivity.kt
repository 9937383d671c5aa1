/*
 * Shows the promotions screen in Compose and connects it to a view model that gets a navigator for
 * opening promotions and a tracking object for clickouts. The lifecycle hooks log the screen view,
 * set the current tracking screen and attach or remove the compare container.
 */
package se.weltania.pricespy.promotions

import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.android.ext.android.inject
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.promotions.PromotionsViewModel
import se.weltania.pricespy.fragment.CompareContainerFragment
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.initializeStaticClasses
import se.weltania.pricespy.util.viewModels
import se.weltania.pricespy.view.composables.PjTheme

class PromotionsActivity : BaseActivity() {

    private val clickLoggerDataRepo: ClickLoggerDataRepo by inject()

    // The view model's first constructor parameter keeps its default value.
    private val promotionsViewModel: PromotionsViewModel by viewModels {
        // Built on first access. The view model outlives a recreated activity, so onCreate hands
        // it a navigator of the activity that shows the screen now.
        PromotionsViewModel(
            navigator = PromotionsNavigator { this@PromotionsActivity },
            tracking = PromotionsTracking(),
            clickLoggerDataRepo = clickLoggerDataRepo
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeStaticClasses()
        // Reading the property here also builds the view model the first time the activity is
        // created.
        promotionsViewModel.navigator = PromotionsNavigator { this }

        setContent {
            PjTheme {
                // Back from the screen goes through the dispatcher, so any registered back
                // callbacks run before the activity finishes.
                PromotionsScreen(
                    promotionsViewModel = promotionsViewModel,
                    onBackPressed = { onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }

    override fun onPause() {
        // Removed before super.onPause and shown after super.onResume, so the compare container is
        // present only while the activity is resumed.
        CompareContainerFragment.remove(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from an opened promotion counts as another view.
        Analytics.logEvent(ScreenViewData.promotions("Promotions hub"))
        CompareContainerFragment.show(this)
    }

    override fun onStart() {
        super.onStart()
        // PromotionsTracking reads Tracking.currentScreen to credit clickouts, so it has to be set
        // before any promotion is tapped.
        Tracking.currentScreen = Tracking.startScreen("Promotions Hub")
        Tracking.trackScreenViewEvent(Tracking.currentScreen)
    }

}
