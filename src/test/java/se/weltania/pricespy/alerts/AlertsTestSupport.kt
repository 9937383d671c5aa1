package se.weltania.pricespy.alerts

import com.apollographql.apollo3.network.okHttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.core.user.UserRepo
import standin.backend.BackendStandIn

/** The backend stand-in with the app's GraphQL client pointed at it, and the test user's sign-in. */
internal class AlertsBackend {
    val backend: BackendStandIn = BackendStandIn.start()
    var token: String? = null
        private set

    /** Requests carry the signed-in user's token, as the app's client setup adds it. */
    val http: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
    }.build()

    init {
        GqlClient.configure({ backend.url + "/bff/graphql" }) { it.okHttpClient(http) }
    }

    fun logIn() = runBlocking {
        token = PjTokenClient("app", "secret", "test device", { backend.url + "/api" }, OkHttp.create())
            .getCredentials("test@example.com", "Secret123").getOrThrow().accessToken
    }

    /** Signed in as far as the alert screens ask: the test user once [logIn] ran. */
    val user = object : UserRepo {
        override fun isLoggedIn() = token != null
        override fun subscribeIsLoggedIn(): Flow<Boolean> = flowOf(isLoggedIn())
        override fun subscribeUserId(): Flow<Int?> = flowOf(null)
        override val hasAlerts = false
        override fun hasAlertForProductId(productId: Int) = false
        override fun setLocalUserProductAlert(productId: Int, alertId: String) = Unit
        override fun unsetLocalUserProductAlert(productId: Int) = Unit
    }

    fun stop() = backend.stop()
}

