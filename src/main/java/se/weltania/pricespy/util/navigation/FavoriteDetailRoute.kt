/*
 * Renders the favorite-list detail screen for one back-stack entry. The list id comes from the
 * LIST_ID argument, else the intent, else an empty string; ref comes only from the intent. Both
 * feed the Koin view model, and each screen action is a small navigator over the NavHostController
 * or RootActivity.
 */
package se.weltania.pricespy.util.navigation

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import org.koin.androidx.compose.koinViewModel

import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.favorites.FavoriteListItemScreen
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.ToolbarController

class FavoriteDetailRoute(
  private val intent: Intent,
  private val toolbarController: ToolbarController,
  private val navController: NavHostController,
  private val activity: RootActivity,
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    // Falls back to the "l" query parameter of the launching intent
    val listId = backStackEntry.arguments?.getString("LIST_ID")
      ?: intent.data?.getQueryParameter("l")
      ?: ""
    // Null when the launching intent has no data or no ref parameter; the back-stack arguments are
    // never consulted for it.
    val ref = intent.data?.getQueryParameter("ref")
    // Parameters are remembered per listId and ref pair, so recomposition reuses the same
    // FavoriteDetailParams; the price optimiser navigator gets that same listId.
    FavoriteListItemScreen(
      toolbarUpdater = toolbarController.rememberToolbarUpdater(backStackEntry),
      viewModel = koinViewModel<FavoriteDetailListViewModel>(
        parameters = remember(listId, ref) { FavoriteDetailParams(listId = listId, ref = ref)::invoke }
      ),
      alertEdit = AlertEditNavigator(navController),
      categories = CategoriesNavigator(activity),
      startLoginUi = LoginNavigator(activity),
      priceOptimiser = PriceOptimiserNavigator(navController, listId),
      navigateUp = NavigateUpAction(navController),
      products = ProductNavigator(activity),
    )
  }
}
