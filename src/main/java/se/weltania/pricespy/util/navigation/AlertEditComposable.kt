/*
 * Shows the alert edit destination of the navigation graph: it gets an AlertEditViewModel from
 * Koin and hands the screen callbacks that route to app navigation. Product taps open the product
 * through ProductNavigator. Both dismiss callbacks just pop back with navigateUp. Shop preferences
 * can be gated behind a login bottom sheet.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import se.weltania.pricespy.alerts.AlertEditScreen
import se.weltania.pricespy.alerts.AlertEditViewModel
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.login.BottomSheetSimpleLoginFragment
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.login.LoginType
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.ToolbarController

/**
 * Composable for the alert edit screen.
 *
 * @param toolbarController The toolbar controller for managing toolbar state
 * @param navController The navigation controller for navigation
 * @param fragmentManager The fragment manager for showing dialogs
 * @param activity The root activity for navigation helpers
 */
class AlertEditComposable(
    private val toolbarController: ToolbarController,
    private val navController: NavHostController,
    private val fragmentManager: FragmentManager,
    private val activity: RootActivity
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val toolbarUpdater = toolbarController.rememberToolbarUpdater(entry)
        val vm = koinViewModel<AlertEditViewModel>()
        // The login promo only starts the login UI for LoginType.SIGN_IN, and other promo types do
        // nothing here.
        AlertEditScreen(
            viewModel = vm,
            onProductClick = { ProductNavigator(activity)(it.id) },
            onLoginPromoClick = { type -> if (type == LoginType.SIGN_IN) Navigation.Helper.startLoginUi(activity) },
            onDismissWithResult = { navController.navigateUp() },
            onDismiss = { navController.navigateUp() },
            onShopPreferencesClick = {
                if (ExperimentManager.isLoginEnabled() && !AuthManager.isLoggedIn()) {
                    // When the login experiment is on and the user is signed out, shop preferences
                    // open only through the sheet's continue-without-account callback. The sheet
                    // is tagged with its class name.
                    BottomSheetSimpleLoginFragment
                        .newInstance(LoginSheetType.ALERT, onContinueWithoutAccount = {
                            Navigation.Helper.showShopPreferences(activity)
                        })
                        .show(fragmentManager, BottomSheetSimpleLoginFragment::class.java.name)
                } else {
                    // Signed-in users, or any user when the login experiment is off, skip the
                    // sheet.
                    Navigation.Helper.showShopPreferences(activity)
                }
            },
            toolbarUpdater = toolbarUpdater
        )
    }
}
