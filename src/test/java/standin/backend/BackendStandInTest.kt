/*
 * Checks BackendStandIn end to end: each test starts a server before it runs, stops it afterwards,
 * and calls it the way the app does. REST paths go through a plain OkHttp client via get, sign-in
 * goes through PjTokenClient, and GraphQL goes through GqlClient pointed at the server's
 * /bff/graphql. The expected product names, user and lists come from the server's data.
 */
package standin.backend

import com.apollographql.apollo3.network.okHttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.CreateFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.DynamicStartScreenQuery
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListsQuery
import se.weltania.pricespy.core.api.graphql.bff.ProductQuery
import se.weltania.pricespy.core.api.graphql.bff.SearchQuery
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility
import se.weltania.pricespy.core.auth.AuthError
import se.weltania.pricespy.core.auth.PjTokenClient

/** The backend the app's jobs run on answers the app's REST, token and GraphQL calls from its data file and keeps what the app changes. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    /**
     * Set in start, so every test gets a server of its own.
     */
    private lateinit var backend: BackendStandIn
    private val http = OkHttpClient()

    @Before fun start() { backend = BackendStandIn.start() }
    @After fun stop() = backend.stop()

    /**
     * Lazy, and the base address is read on each call, so the token client only reaches backend
     * after start has set it.
     */
    private val tokens by lazy { PjTokenClient("app", "secret", "test device", { backend.url + "/api" }, OkHttp.create()) }

    private fun get(path: String, token: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(backend.url + path).apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        // use closes the response once its status and body are read.
        return http.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    @Test fun restAnswersFromTheDataFileAndRefusesUnknownIds() {
        val (status, body) = get("/api/v1/categories/12/products?sort=price&sort_direction=asc")
        assertEquals(200, status)
        // Reads product names in the order of the answer; the pattern only matches a name that is
        // directly followed by popularity.
        val names = Regex("\"name\":\"([^\"]+)\",\"popularity\"").findAll(body).map { it.groupValues[1] }.toList()
        // The order that sort=price&sort_direction=asc must give.
        assertEquals(listOf("Nordfon Buds", "Sonora Studio Headphones", "Sonora Buds Pro", "Sonora WH-500 Wireless"), names)
        assertEquals(404, get("/api/v1/products/999999").first)
    }

    @Test fun signInRefusesAWrongPasswordAndTheTokenOpensTheUsersEndpoints() = runBlocking {
        // A wrong password comes back as a failed result holding an AuthError with the
        // invalid-credentials id.
        val refused = tokens.getCredentials("test@example.com", "wrong").exceptionOrNull() as AuthError
        assertEquals(AuthError.ErrorId.AUTH_INVALID_USER_CREDENTIALS, refused.errorId)
        // Without a token, the user's endpoints answer 401.
        assertEquals(401, get("/api/v1/me/alerts").first)
        val token = tokens.getCredentials("test@example.com", "Secret123").getOrThrow().accessToken
        assertTrue(get("/api/v1/me", token).second.contains("test@example.com"))
    }

    @Test fun graphQlAnswersTheAppsOperationsFromTheDataAndKeepsMutations() = runBlocking {
        var token: String? = null
        GqlClient.configure({ backend.url + "/bff/graphql" }) { builder ->
            builder.okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
            }.build())
        }
        // dataAssertNoErrors fails the test when the answer holds errors.
        val start = GqlClient.executeQuery(DynamicStartScreenQuery(includeListIds = false)).dataAssertNoErrors
        val popular = start.startpage!!.sections.firstNotNullOf { it.onSectionPopularProducts }
        assertEquals("Nordfon X1 128GB", popular.nodes.first()!!.onProduct.name)

        val search = GqlClient.executeQuery(SearchQuery("sonora buds", emptyList(), emptyList(), true, 0, false, false, false, false)).dataAssertNoErrors
        assertEquals(listOf("Sonora Buds Pro"), search.search.products!!.nodes.map { it.onProduct!!.name })

        val unknown = GqlClient.executeQuery(ProductQuery(productId = 999999, includeListIds = false))
        // An unknown product id gives errors and no data, rather than a null product.
        assertTrue(unknown.hasErrors())
        assertNull(unknown.data)

        token = tokens.getCredentials("test@example.com", "Secret123").getOrThrow().accessToken
        GqlClient.executeMutation(CreateFavoriteListMutation("Gifts", "For birthdays", LegacyListVisibility.PRIVATE)).dataAssertNoErrors
        val lists = GqlClient.executeQuery(FavoriteListsQuery()).dataAssertNoErrors.legacyLists.map { it.name }
        // The created list must come back together with Wish list, in this order.
        assertEquals(listOf("Gifts", "Wish list"), lists)
    }
}
