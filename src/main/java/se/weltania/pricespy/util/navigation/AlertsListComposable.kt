package se.weltania.pricespy.util.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import se.weltania.pricespy.alerts.AlertSubscriptionSettingsDialog
import se.weltania.pricespy.alerts.AlertsListScreen
import se.weltania.pricespy.alerts.AlertsListViewModel
import se.weltania.pricespy.util.ToolbarController

/**
 * Composable for the alerts list screen.
 *
 * @param toolbarController The toolbar controller for managing toolbar state
 * @param fragmentManager The fragment manager for showing dialogs
 * @param navController The navigation controller for navigating to alert edit screen
 */
class AlertsListComposable(
    private val toolbarController: ToolbarController,
    private val fragmentManager: FragmentManager,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The view model comes from Koin through the composition's ViewModelStoreOwner, so it
        // survives recomposition instead of being recreated.
        val vm = koinViewModel<AlertsListViewModel>()
        // The toolbar updater is tied to this back stack entry, so toolbar changes follow this
        // screen's lifecycle.
        val toolbarUpdater = toolbarController.rememberToolbarUpdater(entry)
        // The subscription settings dialog is shown with a fixed tag, and editing navigates with
        // only the alert's product id as its argument.
        AlertsListScreen(
            viewModel = vm,
            onAlertSettingsClick = {
                AlertSubscriptionSettingsDialog.newInstance()
                    .show(fragmentManager, "AlertSubscriptionSettingsDialog")
            },
            onAlertListItemClick = { alertToEdit ->
                navController.navigate(Screens.AlertEdit.destinationWithArgs(alertToEdit.product.id))
            },
            toolbarUpdater = toolbarUpdater
        )
    }
}
