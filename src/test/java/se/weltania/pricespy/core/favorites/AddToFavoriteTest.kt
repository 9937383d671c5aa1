/*
 * Checks AddToFavoriteUseCase against a freshly signed-in backend through DefaultFavoritesRepo.
 * The use case works on an IO-dispatched scope, so each test calls load() and then polls
 * addToFavoriteStateFlow with await until the expected state appears. It then reads the repo back
 * to confirm what was stored. The hide callback given to the use case sets `hidden`, which the
 * picker test checks after saving.
 */
package se.weltania.pricespy.core.favorites

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * The heart on a product: it saves the product in the user's default list with one tap, or opens
 * the list picker when the product is already in a list; the picker saves the chosen lists.
 */
@RunWith(RobolectricTestRunner::class)
class AddToFavoriteTest {
    @get:Rule val signedIn = SignedInBackend()
    private val repo = DefaultFavoritesRepo()
    private val preferences = TestPreferences()
    /**
     * The SupervisorJob keeps one failed child from cancelling the whole scope. Dispatchers.IO
     * runs the use case off the test thread, which is why the tests poll. stop() cancels this
     * scope after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var hidden = false

    private fun product(id: String, name: String) = object : ProductDisplayable {
        override val id = id
        override val name = name
        override val imageUrl: String? = null
    }

    @After
    fun stop() = scope.cancel()

    /**
     * Polls every 20 ms for up to 10 s and returns the first non-null value from get; after that,
     * check throws "timed out". Callers pass an `as?` cast, so any other state yields null and the
     * wait continues.
     */
    private fun <T> await(get: () -> T?): T {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            get()?.let { return it }
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Loads fresh from the backend and keeps only the names of lists flagged
     * containsProductWithId; getOrThrow turns a failed load into a test failure.
     */
    private fun listsHolding(productId: String) = runBlocking {
        repo.loadFavoriteListsContainingProduct(productId).getOrThrow().filter { it.containsProductWithId }.map { it.favoriteList.name }
    }

    @Test
    fun heartSavesTheProductInTheDefaultList() {
        // With a default list set and product 1006 in no list, a single tap is expected to land in
        // list 6001, named "Wish list".
        preferences.defaultListId = "6001"
        val useCase = AddToFavoriteUseCase(scope, repo, {}, product("1006", "Sonora WH-500 Wireless"), { hidden = true }, preferences)

        useCase.load()

        val added = await { useCase.addToFavoriteStateFlow.value as? AddToFavoriteState.OneClickAddedToDefaultList }
        assertEquals("Wish list", added.favoriteList?.name)
        assertEquals(listOf("Wish list"), listsHolding("1006"))
        // productIdToListIds maps a product id to the set of list ids that hold it; this check
        // confirms the repo's local map agrees with the backend.
        assertEquals(setOf("6001"), repo.productIdToListIds.value["1006"])
    }

    @Test
    fun productAlreadyInAListOpensThePickerWhichSavesTheChoice() {
        val useCase = AddToFavoriteUseCase(scope, repo, {}, product("1001", "Nordfon X1 128GB"), { hidden = true }, preferences)

        useCase.load()

        // Product 1001 already sits in "Wish list" in the data, so load is expected to open the
        // picker rather than add in one tap.
        val picker = await { useCase.addToFavoriteStateFlow.value as? AddToFavoriteState.Favorites }
        assertEquals(listOf("Wish list"), picker.favoriteLists.filter { it.containsProductWithId }.map { it.favoriteList.name })
        // Saving an empty selection takes the product out of every list, which the last assertion
        // reads back from the backend.
        picker.save(emptyList())
        await { useCase.addToFavoriteStateFlow.value as? AddToFavoriteState.AddedToFavorite }
        assertTrue(hidden)
        assertEquals(emptyList<String>(), listsHolding("1001"))
    }
}
