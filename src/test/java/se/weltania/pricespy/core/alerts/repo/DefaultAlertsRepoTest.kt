/*
 * Runs DefaultAlertsRepo against BackendStandIn, which is started before and stopped after each
 * test. GqlClient is configured to the backend's BFF path with an OkHttp interceptor. The
 * interceptor adds a bearer header only while token is set. logIn fills token through
 * PjTokenClient against the same backend's /api endpoint, and the fake UserRepo reads the same
 * field to decide whether the user is logged in. The assertions expect the backend to already hold
 * one alert, for product 1006, for the logged-in account, and each test works from that starting
 * list.
 */
package se.weltania.pricespy.core.alerts.repo

import com.apollographql.apollo3.network.okHttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery
import se.weltania.pricespy.core.alerts.model.SortingQuery
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.core.user.UserRepo
import standin.backend.BackendStandIn

/** Price alerts of the test user, kept by the backend stand-in, through the app's alerts repository. */
@RunWith(RobolectricTestRunner::class)
class DefaultAlertsRepoTest {
    private lateinit var backend: BackendStandIn
    /**
     * Null means signed out: no Authorization header is sent and isLoggedIn is false.
     */
    private var token: String? = null
    /**
     * Only the logged-in answer follows token. There is never a user id or stored alert, and local
     * alert marks are ignored.
     */
    private val user = object : UserRepo {
        override fun isLoggedIn() = token != null
        override fun subscribeIsLoggedIn(): Flow<Boolean> = flowOf(isLoggedIn())
        override fun subscribeUserId(): Flow<Int?> = flowOf(null)
        override val hasAlerts = false
        override fun hasAlertForProductId(productId: Int) = false
        override fun setLocalUserProductAlert(productId: Int, alertId: String) = Unit
        override fun unsetLocalUserProductAlert(productId: Int) = Unit
    }
    /**
     * JUnit makes a new test instance per test, so token and repo start fresh each time.
     */
    private val repo = DefaultAlertsRepo(user)

    @Before
    fun start() {
        backend = BackendStandIn.start()
        // As the app's GqlClient setup: the BFF of the site, with the signed-in user's token.
        GqlClient.configure({ backend.url + "/bff/graphql" }) { builder ->
            builder.okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
            }.build())
        }
    }

    @After
    fun stop() = backend.stop()

    private fun logIn() = runBlocking {
        // getOrThrow turns a refused login into a test failure instead of leaving token null.
        token = PjTokenClient("app", "secret", "test device", { backend.url + "/api" }, OkHttp.create())
            .getCredentials("test@example.com", "Secret123").getOrThrow().accessToken
    }

    /**
     * Only productId and maxPrice vary. The rest are fixed, so read-back checks such as
     * onlyInStockOffers know their value.
     */
    private fun input(productId: String, maxPrice: Double?) = CreateInput(
        productId = productId, alertByPush = true, alertByEmail = false, shopSettings = Alerts.ProductPriceAlertShopSettings.ALL,
        onlyInStockOffers = true, includeRefurbishedOffers = false, onlyFeaturedShops = false,
        maxPrice = maxPrice, minPriceChange = 0.0, minShopRating = null,
    )

    /**
     * A null product id loads every alert of the account, sorted as given.
     */
    private fun all(field: SortingQuery.Field, direction: SortingQuery.Direction) =
        runBlocking { repo.loadAllAlerts(LoadAlertQuery(null, SortingQuery(field, direction))).getOrThrow() }

    @Test
    fun anAlertCreatedForAProductIsReadBackWithItsSettings() = runBlocking {
        logIn()
        val created = repo.createAlert(input("1001", 5990.0)).getOrThrow()

        // single() fails if the product filter returns no alert or more than one.
        val loaded = repo.loadAllAlerts(LoadAlertQuery("1001", SortingQuery(SortingQuery.Field.CREATED_AT, SortingQuery.Direction.ASC))).getOrThrow().single()
        assertEquals(created.id, loaded.id)
        assertEquals("Nordfon X1 128GB", loaded.product.name)
        assertEquals(5990.0, loaded.maxPrice?.exclShipping)
        assertEquals(true, loaded.onlyInStockOffers)
        // alertId looks up by product id and gives the same id that createAlert returned.
        assertEquals(created.id, repo.alertId("1001"))
        assertEquals(created.id, repo.loadAlert(created.id).getOrThrow().id)
    }

    @Test
    fun theListFollowsItsSortingAndLosesADeletedAlert() = runBlocking {
        logIn()
        // Together with the existing alert this makes two. Once 1006 is deleted only Kaffeo
        // Espresso One is left, so Sonora WH-500 Wireless is the 1006 alert.
        repo.createAlert(input("1013", 4000.0)).getOrThrow()
        val byName = SortingQuery.Field.PRODUCT_NAME
        assertEquals(listOf("Kaffeo Espresso One", "Sonora WH-500 Wireless"), all(byName, SortingQuery.Direction.ASC).map { it.product.name })
        assertEquals(listOf("Sonora WH-500 Wireless", "Kaffeo Espresso One"), all(byName, SortingQuery.Direction.DESC).map { it.product.name })

        repo.deleteAlert("1006").getOrThrow()
        assertEquals(listOf("Kaffeo Espresso One"), all(byName, SortingQuery.Direction.ASC).map { it.product.name })
        assertFalse(repo.isAlertSetForProduct("1006"))
        // With no alert for the product, alertId gives an empty string rather than null.
        assertEquals("", repo.alertId("1006"))
    }

    @Test
    fun refusedRequestsAreFailuresThatLeaveTheAlertsAsTheyWere() = runBlocking {
        // Alerts belong to an account: signed out, nothing loads or saves.
        assertTrue(repo.loadAllAlerts(LoadAlertQuery(null, SortingQuery(SortingQuery.Field.CREATED_AT, SortingQuery.Direction.ASC))).isFailure)
        // Signed out, create fails too, not just load.
        assertTrue(repo.createAlert(input("1001", 5990.0)).isFailure)

        logIn()
        // A max price of 0.0 is refused. endsWith allows a prefix before the backend's message.
        val rejected = repo.createAlert(input("1001", 0.0)).exceptionOrNull()
        assertTrue(rejected?.message, rejected?.message.orEmpty().endsWith("The target price must be above zero"))
        // An unknown product id is refused as well.
        assertTrue(repo.createAlert(input("999999", 100.0)).isFailure)
        // None of the refused creates added anything; only the existing 1006 alert remains.
        assertEquals(listOf("1006"), all(SortingQuery.Field.CREATED_AT, SortingQuery.Direction.ASC).map { it.product.id })
    }
}
