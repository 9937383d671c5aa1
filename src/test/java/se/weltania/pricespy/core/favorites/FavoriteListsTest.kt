/*
 * Tests FavoriteListsViewModel on the test user's lists, sharing one DefaultFavoritesRepo. names()
 * reads list names only from a Ready state, so awaitMain keeps waiting through loading. Some
 * checks go past the view model and read the repo, to confirm what the backend actually holds.
 * Other tests flip TestUser's login flow, or stop the backend to force the Error state.
 */
package se.weltania.pricespy.core.favorites

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel.ScreenState
import se.weltania.pricespy.testing.awaitMain

/**
 * The favourite lists of the test user on the backend stand-in: the favourites tab creates, renames
 * and deletes lists; a blank name, a signed-out user and a failed request are refused or shown as
 * such.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteListsTest {
    @get:Rule val signedIn = SignedInBackend()
    private val repo = DefaultFavoritesRepo()

    private fun FavoriteListsViewModel.names() = (screenState.value as? ScreenState.Ready)?.favoriteLists?.map { it.name }

    @Test
    fun favouritesTabCreatesRenamesAndDeletesLists() {
        val viewModel = FavoriteListsViewModel(repo, TestUser(loggedIn = true))
        awaitMain { viewModel.names() == listOf("Wish list") }

        viewModel.showCreateList()
        viewModel.saveList(null, "Birthday", "Gift ideas", FavoriteList.Visibility.PUBLIC)
        awaitMain { viewModel.names()?.contains("Birthday") == true }
        val created = (viewModel.screenState.value as ScreenState.Ready).favoriteLists.first { it.name == "Birthday" }
        assertEquals(FavoriteList.Visibility.PUBLIC, created.visibility)
        assertEquals(null, (viewModel.screenState.value as ScreenState.Ready).bottomSheetState)

        viewModel.saveList(created.id, "Birthday 2025", "Gift ideas", FavoriteList.Visibility.PRIVATE)
        awaitMain { viewModel.names()?.contains("Birthday 2025") == true }

        // `created` still carries the old name, so a copy with the new name is passed in.
        viewModel.deleteList(created.copy(name = "Birthday 2025"))
        awaitMain { viewModel.names() == listOf("Wish list") }
    }

    @Test
    fun blankNameIsRefusedAndTheFormStaysOpen() {
        val viewModel = FavoriteListsViewModel(repo, TestUser(loggedIn = true))
        awaitMain { viewModel.names() != null }
        viewModel.showCreateList()

        viewModel.saveList(null, "   ", "", FavoriteList.Visibility.PRIVATE)
        // A refused save changes no state that could be awaited, so the main looper is idled for a
        // fixed 200 ms before checking that the form stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val ready = viewModel.screenState.value as ScreenState.Ready
        assertTrue(ready.bottomSheetState is ScreenState.Ready.BottomSheetState.CreateListBottomSheetState)
        // Reads the lists straight from the backend to confirm that nothing was created.
        assertEquals(listOf("Wish list"), runBlocking { repo.loadFavoriteLists().getOrThrow().map { it.name } })
    }

    @Test
    fun signedOutUserIsAskedToLogInAndListsLoadOnceLoggedIn() {
        val user = TestUser(loggedIn = false)
        val viewModel = FavoriteListsViewModel(repo, user)
        awaitMain { viewModel.screenState.value == ScreenState.LoginRequired }

        // Setting the MutableStateFlow emits through subscribeIsLoggedIn; the view model is
        // expected to load the lists in response.
        user.loggedIn.value = true
        awaitMain { viewModel.names() == listOf("Wish list") }
    }

    @Test
    fun failedRequestShowsTheErrorState() {
        val viewModel = FavoriteListsViewModel(repo, TestUser(loggedIn = true))
        awaitMain { viewModel.names() != null }
        // With the backend stopped, the next load's request fails. The rule's after() tolerates a
        // backend that is already stopped.
        signedIn.backend.stop()

        viewModel.load()
        awaitMain { viewModel.screenState.value == ScreenState.Error }
    }
}
