/*
 * Tests ShopPreferencesViewModel with DefaultMeRepo against a BackendStandIn started before each
 * test. The interceptor reads `token` on every request, so GqlClient is configured once in setUp
 * and logIn can set the token afterwards. A test that never logs in sends no Authorization header.
 * awaitReady polls screenState while advancing the Robolectric main looper, so the view model's
 * main-thread work can run between checks.
 */
package se.weltania.pricespy.core.user

import android.os.Looper
import com.apollographql.apollo3.network.okHttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.core.user.ShopPreferencesViewModel.ScreenState
import se.weltania.pricespy.core.user.repo.DefaultMeRepo
import standin.backend.BackendStandIn

/** The test user's liked and disliked shops, kept by the backend stand-in, through the shop preferences view model. */
@RunWith(RobolectricTestRunner::class)
class ShopPreferencesViewModelTest {
    private lateinit var backend: BackendStandIn
    /**
     * Null until logIn sets it; the interceptor reads it on every request.
     */
    private var token: String? = null

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
        }.build()
        GqlClient.configure({ backend.url + "/bff/graphql" }) { it.okHttpClient(http) }
    }

    @After
    fun tearDown() = backend.stop()

    private fun logIn() = runBlocking {
        // getOrThrow makes a failed sign-in fail the test before any view model is built.
        token = PjTokenClient("app", "secret", "test device", { backend.url + "/api" }, OkHttp.create())
            .getCredentials("test@example.com", "Secret123").getOrThrow().accessToken
    }

    /**
     * Returns the first Ready state that satisfies done. Otherwise it checks the 10 s deadline,
     * idles the main looper for 100 ms and sleeps 10 ms to let background threads progress. The
     * timeout message includes the current state.
     */
    private fun ShopPreferencesViewModel.awaitReady(done: (ScreenState.Ready) -> Boolean = { true }): ScreenState.Ready {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            (screenState.value as? ScreenState.Ready)?.takeIf(done)?.let { return it }
            check(System.currentTimeMillis() < until) { "timed out in ${screenState.value}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun likeAShopAndReadItBack() {
        // The token must be set before the view model is built; the test never asks it to load, so
        // it must find the token when it starts.
        logIn()
        val viewModel = ShopPreferencesViewModel(DefaultMeRepo())
        val start = viewModel.awaitReady()
        assertEquals(listOf("Alpha Electronics"), start.likedShopList.map { it.name })
        assertEquals(listOf("Epsilon Deals"), start.dislikedShopList.map { it.name })

        // Shop 201 is Alpha Electronics, liked at the start, so disliking it is expected to move
        // it out of the liked list, leaving only Beta Store liked.
        viewModel.like("202")
        viewModel.dislike("201")
        // The wait only checks that the disliked list has grown to two; the liked list is checked
        // afterwards.
        val changed = viewModel.awaitReady { it.dislikedShopList.size == 2 }

        assertEquals(listOf("Beta Store"), changed.likedShopList.map { it.name })
        // Compared as a set, because the order of disliked shops is not fixed.
        assertEquals(setOf("Alpha Electronics", "Epsilon Deals"), changed.dislikedShopList.map { it.name }.toSet())
        assertNull(changed.error)
    }

    @Test
    fun searchFindsShopsByNameAndBlankQuerySendsNothing() {
        logIn()
        val viewModel = ShopPreferencesViewModel(DefaultMeRepo())
        viewModel.awaitReady()
        // Search is switched on before any query is typed.
        viewModel.onToggleSearch()

        viewModel.onQueryChanged("Beta")
        val found = viewModel.awaitReady { it.searchResult != null }
        assertEquals(listOf("202" to "Beta Store"), found.searchResult!!.nodes.map { it.id to it.name })

        viewModel.onQueryChanged(" ")
        // Read without waiting, so a blank query must clear searchResult at once.
        assertNull((viewModel.screenState.value as ScreenState.Ready).searchResult)
    }

    @Test
    fun withoutALogInTheScreenShowsTheError() {
        val viewModel = ShopPreferencesViewModel(DefaultMeRepo())
        val until = System.currentTimeMillis() + 10_000
        // There is no Ready predicate here: the loop waits for any state other than Loading, then
        // requires it to be Error.
        while (viewModel.screenState.value is ScreenState.Loading) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(viewModel.screenState.value is ScreenState.Error)
    }
}
