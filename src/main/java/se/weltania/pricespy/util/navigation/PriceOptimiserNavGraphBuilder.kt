/*
 * Registers two composable destinations, the optimiser result and the per-shop flow, on a
 * navigation graph when invoked with its builder. Both fetch the back stack entry for the parent
 * price optimiser route and scope one view model to it, so that entry must already be on the back
 * stack when either destination composes. The result screen navigates forward to the shop flow
 * with the list id and chosen shop id, and the shop flow navigates up to return.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.priceoptimiser.presentation.PriceOptimiserScreen
import se.weltania.pricespy.priceoptimiser.presentation.PriceOptimiserShopsFlowScreen
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.ToolbarController

class PriceOptimiserNavGraphBuilder(
    private val snackbarHostState: SnackbarHostState,
    private val toolbarController: ToolbarController,
    private val navHostController: NavHostController,
    private val rootActivity: RootActivity,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Fades in and out over 100 ms with no delay, starting from and ending at full
        // transparency.
        builder.composable(route = Screens.PriceOptimiser.Result.route, enterTransition = {
            fadeIn(tween(100, 0), initialAlpha = 0f)
        }, exitTransition = {
            fadeOut(tween(100, 0), targetAlpha = 0f)
        }) { backStack ->
            // The view model is scoped to the parent price optimiser entry so both screens share it
            val parentEntry = remember(backStack) { navHostController.getBackStackEntry(Screens.PriceOptimiser.route) }
            // A missing bundle or argument becomes an empty string rather than null, so the view
            // model always gets a list id string.
            val listIdArg = backStack.arguments?.getString("LIST_ID").orEmpty()
            val viewModel = koinViewModel<PriceOptimiserViewModel>(viewModelStoreOwner = parentEntry) { parametersOf(listIdArg, snackbarHostState) }

            PriceOptimiserScreen(
                viewModel = viewModel,
                onNavButtonClick = toolbarController.rememberToolbarUpdater(backStack),
                navigateToShopItems = { shopId ->
                    navHostController.navigate(Screens.PriceOptimiser.ShopsFlow.destinationWithArgs(listIdArg, shopId))
                },
                onProductItemClicked = {
                    Navigation.Helper.products(rootActivity, it.id)
                },
                onMissingShopLinkClicked = {
                    navHostController.navigate(Screens.ShopsPreferences.route)
                },
            )
        }
        builder.composable(
            route = Screens.PriceOptimiser.ShopsFlow.route,
        ) { backStack ->
            val parentEntry = remember(backStack) { navHostController.getBackStackEntry(Screens.PriceOptimiser.route) }
            val listIdArg = backStack.arguments?.getString("LIST_ID").orEmpty()
            // May be null when absent and is handed to the screen unchanged as the initial shop.
            val shopId = backStack.arguments?.getString("SHOP_ID")
            // Because the view model is stored on the parent entry, Koin builds it once, and later
            // lookups reuse that instance and ignore their parameters; this lookup supplies only
            // the list id, without the snackbar host state.
            val viewModel = koinViewModel<PriceOptimiserViewModel>(viewModelStoreOwner = parentEntry) { parametersOf(listIdArg) }
            PriceOptimiserShopsFlowScreen(
                viewModel = viewModel,
                onNavButtonClick = toolbarController.rememberToolbarUpdater(backStack),
                initialShopId = shopId,
                popBackStack = { navHostController.navigateUp() },
                openWebUrl = { Navigation.externalOpenWebUrl(rootActivity, it) },
            )
        }
    }
}
