package se.weltania.pricespy.userlists

import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.apache.amber.oauth2.common.message.types.GrantType
import org.apache.amber.oauth2.common.token.BasicOAuthToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.UserInfo

/**
 * The legacy user lists (J30) on the REST API of the backend stand-in, signed in as the test user:
 * the user's lists, a new list, a list copied into the inventory, and an unknown list's error.
 */
@RunWith(RobolectricTestRunner::class)
class UserListsTest {
    @Before
    fun signIn() {
        val backend = TestBackend.standIn
        TestBackend.setUp()
        val credentials = runBlocking {
            PjTokenClient("app", "secret", "test", { backend.url + "/api" }, OkHttp.create())
                .getCredentials("test@example.com", "Secret123").getOrThrow()
        }
        UserInfo.setAuthData(
            ApplicationProvider.getApplicationContext(),
            BasicOAuthToken(credentials.accessToken, 3600L, credentials.refreshToken, ""),
            GrantType.PASSWORD,
        )
    }

    private fun ListsViewModel.names(): kotlin.collections.List<String>? = allLists.value?.items?.map { it.name }

    @Test
    fun myListsCreateAndInventory() {
        val viewModel = ListsViewModel()
        viewModel.allLists.observeForever(Observer { })
        viewModel.allListItems.observeForever(Observer { })
        viewModel.currentList.observeForever(Observer { })

        viewModel.reloadLists()
        awaitMain { viewModel.names()?.contains("Wish list") == true }

        viewModel.create(List().apply { name = "Groceries" }, "My list")
        awaitMain { viewModel.names()?.contains("Groceries") == true }

        val wishList = viewModel.allLists.value!!.items.first { it.name == "Wish list" }
        viewModel.importListToInventory(wishList)
        awaitMain { viewModel.allListItems.value?.items?.size == 2 }
        assertEquals(setOf(1001, 1013), viewModel.allListItems.value!!.items.map { it.product.id }.toSet())
    }

    @Test
    fun unknownListIsAnError() {
        val viewModel = ListsViewModel()
        viewModel.error.observeForever(Observer { })
        viewModel.loadListById("424242")
        awaitMain { viewModel.error.value != null }
        assertNotNull(viewModel.error.value)
    }
}
