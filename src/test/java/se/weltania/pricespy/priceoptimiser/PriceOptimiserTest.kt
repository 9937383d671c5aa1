package se.weltania.pricespy.priceoptimiser

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.core.favorites.TestPreferences
import se.weltania.pricespy.core.favorites.SignedInBackend
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.priceoptimiser.domain.ScreenState
import se.weltania.pricespy.testing.awaitMain

/**
 * The price optimiser of the test user's wish list: the cheapest plan buys each product where it
 * is cheapest, the fewest-shops plan buys all in one shop; a left-out product drops out of the
 * plans; an unknown list shows the error state.
 */
@RunWith(RobolectricTestRunner::class)
class PriceOptimiserTest {
    @get:Rule val signedIn = SignedInBackend()

    @Before
    fun addToTheWishList() {
        // The wish list holds Nordfon X1 (cheapest in shop 202) and Kaffeo Espresso One (202); the
        // Sonora WH-500 is cheapest in shop 201 and a little dearer in 202.
        runBlocking { DefaultFavoritesRepo().addProductToList(listOf("6001"), "1006").getOrThrow() }
    }

    private fun PriceOptimiserViewModel.ready() = screenState.value as? ScreenState.Ready

    @Test
    fun cheapestPlanBuysEachProductWhereItIsCheapest() {
        val viewModel = PriceOptimiserViewModel("6001", null, TestPreferences())
        awaitMain { viewModel.ready()?.isLoading == false }

        val plans = viewModel.ready()!!.priceOptimisations
        assertEquals(7990.0 + 3490.0 + 2540.0, plans.cheapest.totalPriceSum, 0.001)
        assertEquals(2, plans.cheapest.shopCount)
        assertEquals(
            mapOf("201" to listOf("1006"), "202" to listOf("1001", "1013")),
            plans.cheapest.results.associate { it.shopId to it.products.map { p -> p.id }.sorted() },
        )
        assertEquals(1, plans.fewestShops.shopCount)
        assertEquals(7990.0 + 3490.0 + 2590.0, plans.fewestShops.totalPriceSum, 0.001)
        assertEquals("Wish list", viewModel.listName.value)
    }

    @Test
    fun leftOutProductDropsOutOfThePlans() {
        val viewModel = PriceOptimiserViewModel("6001", null, TestPreferences())
        awaitMain { viewModel.ready()?.isLoading == false }
        val sonora = viewModel.ready()!!.priceOptimisations.cheapest.results.flatMap { it.products }.first { it.id == "1006" }

        viewModel.excludeProduct(sonora, "Left out", "Include")
        awaitMain { viewModel.ready()?.let { !it.isLoading && it.excluded.isNotEmpty() } == true }

        assertEquals(7990.0 + 3490.0, viewModel.ready()!!.priceOptimisations.cheapest.totalPriceSum, 0.001)
        assertEquals(listOf("1006"), viewModel.ready()!!.excluded.map { it.product.id })
    }

    @Test
    fun unknownListShowsTheErrorState() {
        val viewModel = PriceOptimiserViewModel("424242", null, TestPreferences())
        awaitMain { viewModel.screenState.value == ScreenState.Error }
    }
}
