package se.weltania.pricespy.core.api.rest

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.getDefaultPjClient

/**
 * Base of the Ktor REST clients: requests with a relative path go below the current site's API
 * base, which is read again for every request.
 */
interface PjRestApi {
    val client: HttpClient
        get() = defaultClient

    companion object {
        val defaultClient: HttpClient by lazy {
            HttpClient(OkHttp) {
                engine { preconfigured = OkHttpClient.getDefaultPjClient() }
                expectSuccess = true
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                defaultRequest { url(ApiUri.getApiBase()) }
            }
        }
    }
}
