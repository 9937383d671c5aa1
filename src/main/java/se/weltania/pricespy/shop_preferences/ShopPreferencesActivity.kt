/*
 * Hosts the shop preferences screen in Compose. The activity gets its ShopPreferencesViewModel
 * through the viewModels delegate and runs initializeStaticClasses before setting content. The
 * toolbar scaffold's back action goes to the back-pressed dispatcher, and a screen view is logged
 * on each resume.
 */
package se.weltania.pricespy.shop_preferences

import android.os.Bundle
import androidx.activity.compose.setContent
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.user.ShopPreferencesViewModel
import se.weltania.pricespy.start.WeltaniaToolbarScaffold
import se.weltania.pricespy.util.initializeStaticClasses
import se.weltania.pricespy.util.viewModels

class ShopPreferencesActivity : BaseActivity() {

    private val viewModel: ShopPreferencesViewModel by viewModels { ShopPreferencesViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeStaticClasses()

        setContent {
            WeltaniaToolbarScaffold(onBackPressedDispatcher::onBackPressed) { toolbarUpdater ->
                ShopPreferencesScreen(toolbarUpdater, viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logging in onResume means every return to this screen counts as a view, not only the
        // first creation.
        Analytics.logEvent(ScreenViewData.shopPreferences("List"))
    }

}
