package se.weltania.pricespy.core.api.rest

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.defaultPjClient

/**
 * A REST API of the current site: [client] sends requests relative to the site's API base
 * (ApiUri.getApiBase()) through the app's OkHttp client and reads JSON answers; a non-2xx answer
 * throws.
 */
interface PjRestApi {
    val client: HttpClient
        get() = PjRestClients.forBase(ApiUri.getApiBase())
}

/** One client per API base, so switching site switches host. */
internal object PjRestClients {
    private val clients = HashMap<String, HttpClient>()

    @Synchronized
    fun forBase(apiBase: String): HttpClient = clients.getOrPut(apiBase) {
        HttpClient(OkHttp) {
            engine { preconfigured = OkHttpClient.defaultPjClient }
            install(ContentNegotiation) {
                json(Json { ignoreUnknownKeys = true })
            }
            defaultRequest { url(apiBase) }
            expectSuccess = true
        }
    }
}
