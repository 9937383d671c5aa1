/*
 * Shared JUnit support for the favourites tests. SignedInBackend starts a BackendStandIn before
 * each test and gets an access token from its /api through PjTokenClient. It then configures
 * GqlClient to send GraphQL requests to /bff/graphql with that token as a bearer header. GqlClient
 * is set through a static call, so each run of the rule replaces the previous test's endpoint and
 * token. TestUser and TestPreferences are in-memory UserRepo and PreferencesRepo implementations
 * that tests pass to the view models.
 */
package se.weltania.pricespy.core.favorites

import com.apollographql.apollo3.network.okHttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.user.UserRepo
import standin.backend.BackendStandIn

/** A backend stand-in for each test, with the app's BFF client pointed at it and signed in as the data file's test user. */
class SignedInBackend : ExternalResource() {
    /**
     * Public, so a test can stop the backend early; it is only set in before().
     */
    lateinit var backend: BackendStandIn

    override fun before() {
        backend = BackendStandIn.start()
        // runBlocking is needed because before() is not a suspend function; getOrThrow makes a
        // failed sign-in fail the setup.
        val token = runBlocking {
            PjTokenClient("app", "secret", "test", { backend.url + "/api" }, OkHttp.create())
                .getCredentials("test@example.com", "Secret123").getOrThrow().accessToken
        }
        // The interceptor puts the Authorization header on every request sent by this OkHttp
        // client, using the token captured once above.
        GqlClient.configure({ backend.url + "/bff/graphql" }) { builder ->
            builder.okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
        }
    }

    // A test may have stopped it already (a failed request).
    override fun after() { runCatching { backend.stop() } }
}

/** The signed-in state as the screens read it. */
internal class TestUser(loggedIn: Boolean) : UserRepo {
    /**
     * A MutableStateFlow lets a test change the login state mid-test; isLoggedIn and
     * subscribeIsLoggedIn both read it.
     */
    val loggedIn = MutableStateFlow(loggedIn)
    override fun isLoggedIn() = loggedIn.value
    override fun subscribeIsLoggedIn(): Flow<Boolean> = loggedIn
    /**
     * There is never a user id, and the alert members report none and store nothing.
     */
    override fun subscribeUserId(): Flow<Int?> = flowOf(null)
    override val hasAlerts = false
    override fun hasAlertForProductId(productId: Int) = false
    override fun setLocalUserProductAlert(productId: Int, alertId: String) = Unit
    override fun unsetLocalUserProductAlert(productId: Int) = Unit
}

/** Preferences kept in memory. */
internal class TestPreferences : PreferencesRepo {
    override var storedEmail: String? = null
    override var localAlertProductIds: Set<String> = emptySet()
    override var localAlertId: Set<String> = emptySet()
    override var alertSorting: String? = null
    override var productsDisplayPreference = ProductListType.GALLERY
    override var listRefId: Pair<String, Long>? = null
    /**
     * No default list and no sorting by default; tests set these fields when they need them.
     */
    override var defaultListId: String? = null
    override var favoriteSortingDirection: FavoritesRepo.SortDirection? = null
    override var favoriteDetailSorting: FavoritesRepo.SortField? = null
    override var showPriceOptimisationDisclaimer = true
    override var showPriceOptimisationShopsFlowOnboarding = true
    override var shouldUseDefaultLocation = false
    override var hasUserMadeLocationPermissionChoice = false
    override var userDefaultSortModeForAlertsEndpoint: String? = null
}
