// Pending: passes alone and after most classes, but after a mix of 11 classes (userlists, priceoptimiser, categories, tracking, products, view, alerts) setContent never sees Compose idle (AppNotIdleException); cause not found.
package se.weltania.pricespy.favorites

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel
import se.weltania.pricespy.core.favorites.TestPreferences
import se.weltania.pricespy.core.favorites.TestUser
import se.weltania.pricespy.core.favorites.SignedInBackend
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.priceoptimiser.domain.ScreenState
import se.weltania.pricespy.priceoptimiser.presentation.PriceOptimiserScreen
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.PjTheme

/**
 * The favourites screens as the user sees them (each shown once its view model has loaded: a screen
 * still loading shows an endless spinner, which Compose's test clock never sees idle): the tab lists
 * the lists and creates one through
 * its form (Create stays off for a blank name), a list's page shows its total and products, and
 * the optimiser shows the cheapest plan's total.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreensTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val signedIn = SignedInBackend()
    private val toolbar = ToolbarUpdater {}

    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun favouritesTabCreatesAList() {
        val viewModel = FavoriteListsViewModel(DefaultFavoritesRepo(), TestUser(loggedIn = true))
        awaitMain { viewModel.screenState.value !is FavoriteListsViewModel.ScreenState.Loading }
        compose.setContent { PjTheme { FavoritesScreen(toolbar, viewModel, openList = {}, startLoginUi = {}) } }
        awaitText("Wish list")

        viewModel.showCreateList()
        awaitText("List name")
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNodeWithText("List name").performTextInput("Birthday")
        compose.onNodeWithText("Create").performClick()
        awaitText("Birthday")
    }

    @Test
    fun listPageShowsTotalAndProducts() {
        val user = TestUser(loggedIn = true)
        val viewModel = FavoriteDetailListViewModel("6001", null, DefaultFavoritesRepo(), TestPreferences(), user, DefaultAlertsRepo(user))
        awaitMain { viewModel.screenState.value !is FavoriteDetailListViewModel.ScreenState.Loading }
        compose.setContent {
            PjTheme { FavoriteListItemScreen(toolbar, viewModel, alertEdit = {}, categories = {}, startLoginUi = {}, priceOptimiser = {}, navigateUp = {}, products = {}) }
        }
        awaitText("Nordfon X1 128GB")
        awaitText("Kaffeo Espresso One")
        awaitText("Total price")
    }

    @Test
    fun optimiserShowsTheCheapestPlan() {
        val viewModel = PriceOptimiserViewModel("6001", null, TestPreferences())
        awaitMain { (viewModel.screenState.value as? ScreenState.Ready)?.isLoading == false }
        compose.setContent {
            PjTheme { PriceOptimiserScreen(viewModel, toolbar, navigateToShopItems = {}, onProductItemClicked = {}, onMissingShopLinkClicked = {}) }
        }
        awaitText("Cheapest")
        awaitText("Nordfon X1 128GB")
    }
}
