package standin.backend

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The backend the app's jobs run on answers from its data file and keeps what the app changes. */
class BackendStandInTest {
    private lateinit var backend: BackendStandIn
    private val http = OkHttpClient()

    @Before fun start() { backend = BackendStandIn.start() }
    @After fun stop() = backend.stop()

    private fun call(method: String, path: String, json: String? = null, token: String? = null, form: Map<String, String>? = null): Pair<Int, String> {
        val body = form?.let { f -> FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build() }
            ?: json?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.url + path).method(method, body)
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return http.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    private fun login(password: String = "Secret123") = call("POST", "/api/v1/auth/token",
        form = mapOf("grant_type" to "password", "username" to "test@example.com", "password" to password, "client_id" to "app"))

    @Test fun restAnswersFromTheDataFileAndRefusesUnknownIds() {
        val (status, body) = call("GET", "/api/v1/categories/12/products?sort=price&sort_direction=asc")
        assertEquals(200, status)
        val names = Regex("\"name\":\"([^\"]+)\",\"popularity\"").findAll(body).map { it.groupValues[1] }.toList()
        assertEquals(listOf("Nordfon Buds", "Sonora Studio Headphones", "Sonora Buds Pro", "Sonora WH-500 Wireless"), names)
        assertEquals(404, call("GET", "/api/v1/products/999999").first)
    }

    @Test fun signInRefusesAWrongPasswordAndTheTokenOpensTheUsersEndpoints() {
        val (status, error) = login(password = "wrong")
        assertEquals(401, status)
        assertTrue(error.contains("AUTH_INVALID_USER_CREDENTIALS"))
        assertEquals(401, call("GET", "/api/v1/me/alerts").first)
        val token = Regex("\"access_token\":\"([^\"]+)\"").find(login().second)!!.groupValues[1]
        assertTrue(call("GET", "/api/v1/me", token = token).second.contains("test@example.com"))
    }

    @Test fun trackingEventsAreKeptForTheTestToRead() {
        assertEquals(200, call("POST", "/tracking/collector/api/v1/track", json = """[{"type":"View"},{"type":"Click"}]""").first)
        assertEquals(2, (Json.read(backend.events("collector").single().body) as List<*>).size)
    }
}
