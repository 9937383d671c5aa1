/*
 * Drives FavoriteDetailListViewModel against the signed-in backend, creating a new
 * DefaultFavoritesRepo wherever one is needed. Within a test, the in-memory TestPreferences is
 * shared, so a chosen sort can be read back afterwards. Each test builds a view model for a list
 * id, waits with awaitMain until screenState is Ready with the needed data, and then inspects
 * items, order, the edited item, the bottom sheet or the Error state.
 */
package se.weltania.pricespy.core.favorites

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel.ScreenState
import se.weltania.pricespy.testing.awaitMain

/**
 * A favourite list's page: its items in the chosen order and their total; signed out it asks to
 * log in, and an unknown list shows the error state.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteDetailTest {
    @get:Rule val signedIn = SignedInBackend()
    private val preferences = TestPreferences()

    /**
     * The default user is signed in, and DefaultAlertsRepo gets the same TestUser, so both see one
     * login state.
     */
    private fun viewModel(listId: String, user: TestUser = TestUser(loggedIn = true)) =
        FavoriteDetailListViewModel(listId, null, DefaultFavoritesRepo(), preferences, user, DefaultAlertsRepo(user))

    /**
     * Yields null in any state other than Ready, so awaitMain conditions keep waiting.
     */
    private fun FavoriteDetailListViewModel.ready() = screenState.value as? ScreenState.Ready

    /**
     * The cast assumes every item is a product; any other FavoriteItem subtype would throw
     * ClassCastException.
     */
    private fun ScreenState.Ready.names() = items.map { (it as FavoriteItem.FavoriteProduct).product.name }

    @Test
    fun listShowsItsItemsInTheChosenOrderAndTheirTotal() {
        // Adds product 1006 to list 6001 before the view model loads, so the list holds three
        // products.
        runBlocking { DefaultFavoritesRepo().addProductToList(listOf("6001"), "1006").getOrThrow() }
        val viewModel = viewModel("6001")
        awaitMain { viewModel.ready()?.favoriteList != null }

        val ready = viewModel.ready()!!
        assertEquals("Wish list", ready.favoriteList!!.name)
        // The total is the sum of the three prices, 7990 + 3490 + 2540 = 14020, compared as
        // doubles within 0.001.
        assertEquals(7990.0 + 3490.0 + 2540.0, ready.favoriteList!!.totalPriceSum!!, 0.001)
        assertEquals(listOf("Sonora WH-500 Wireless", "Kaffeo Espresso One", "Nordfon X1 128GB"), ready.names())

        viewModel.changeSort(FavoritesRepo.SortField.NAME)
        awaitMain { viewModel.ready()?.names() == listOf("Kaffeo Espresso One", "Nordfon X1 128GB", "Sonora WH-500 Wireless") }
        viewModel.changeSort(FavoritesRepo.SortField.PRICE)
        awaitMain { viewModel.ready()?.names() == listOf("Sonora WH-500 Wireless", "Kaffeo Espresso One", "Nordfon X1 128GB") }
        // Changing the sort is expected to persist the field in preferences as well as reorder the
        // items.
        assertEquals(FavoritesRepo.SortField.PRICE, preferences.favoriteDetailSorting)
    }

    @Test
    fun aChangedQuantityKeepsTheItemDialogOpenWithTheNewQuantity() {
        val viewModel = viewModel("6001")
        awaitMain { viewModel.ready()?.favoriteList != null }
        val item = viewModel.ready()!!.items.filterIsInstance<FavoriteItem.FavoriteProduct>().first()
        // Opens the item's dialog first, so the quantity change happens while an item is being
        // edited.
        viewModel.editItem(item)
        viewModel.changeQuantity(item, item.quantity + 1)
        // The list reloads with the new quantity, and the item's dialog still shows it.
        awaitMain { viewModel.ready()?.items?.any { it.id == item.id && it.quantity == item.quantity + 1 } == true }
        // editedItem must follow the reloaded list rather than keep the copy taken before the
        // change.
        assertEquals(item.quantity + 1, viewModel.ready()!!.editedItem?.quantity)
    }

    @Test
    fun signedOutOwnListAsksToLogIn() {
        val viewModel = viewModel("6001", TestUser(loggedIn = false))
        awaitMain { viewModel.ready() != null }
        // Signed out, the screen is still Ready but shows the LoginRequired sheet and no list,
        // rather than Error.
        assertEquals(ScreenState.Ready.ListBottomSheetState.LoginRequired, viewModel.ready()!!.bottomSheetState)
        assertEquals(null, viewModel.ready()!!.favoriteList)
    }

    @Test
    fun unknownListShowsTheErrorState() {
        // No list with this id exists in the data.
        val viewModel = viewModel("424242")
        awaitMain { viewModel.screenState.value == ScreenState.Error }
    }
}
