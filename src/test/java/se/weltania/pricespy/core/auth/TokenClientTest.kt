/*
 * Tests the two token clients against MockWebServer JSON answers. It checks the request path and
 * form that each one sends, and how each refusal becomes an AuthError. PjTokenClient reads a
 * nested error object with code and message. When that object is missing it still keeps the HTTP
 * status, and a bodiless 503 leaves both id and status null. ObleraTokenClient reads flat error
 * and error_description strings from its /oauth/token endpoint and sends the PKCE code verifier
 * with the authorization code.
 */
package se.weltania.pricespy.core.auth

import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The token endpoints' answers as the log-in sees them: tokens, or an AuthError whose id the login
 * screen turns into its message.
 */
@RunWith(RobolectricTestRunner::class)
class TokenClientTest {

    private val server = MockWebServer()

    /**
     * The base URL ends in /api; the token path v1/auth/token is added under it.
     */
    private val pjClient = PjTokenClient("client", "secret", "device", { server.url("/api").toString() }, OkHttp.create())

    @After
    fun tearDown() = server.shutdown()

    private fun json(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun passwordGrantGivesUserTokens() = runBlocking {
        // The extra scope field does not change the parsed credentials.
        server.enqueue(json(200, """{"access_token":"a1","refresh_token":"r1","expires":2000000000,"expires_in":3600,"scope":"x"}"""))

        val credentials = pjClient.getCredentials("tester@mail.example", "secret-pass").getOrThrow()

        assertEquals(PjCredentials("a1", "r1", 2000000000, 3600), credentials)
        val request = server.takeRequest()
        assertEquals("/api/v1/auth/token", request.path)
        val form = request.body.readUtf8()
        // The form is URL-encoded, so the @ in the username is sent as %40.
        assertTrue(form, form.contains("grant_type=password") && form.contains("username=tester%40mail.example"))
    }

    @Test
    fun wrongPasswordIsInvalidUserCredentials() = runBlocking {
        server.enqueue(json(400, """{"error":{"code":"auth.invalid-user-credentials","message":"Wrong password"}}"""))

        // The cast makes any failure other than AuthError end the test with an exception.
        val error = pjClient.getCredentials("tester@mail.example", "wrong").exceptionOrNull() as AuthError

        assertEquals(AuthError.ErrorId.AUTH_INVALID_USER_CREDENTIALS, error.errorId)
        assertEquals(400, error.statusCode)
        assertEquals("Wrong password", error.message)
    }

    @Test
    fun refusalWithoutErrorObjectIsAuthErrorWithItsStatus() = runBlocking {
        // A body without an error object gives the UNKNOWN id, but the status is kept.
        server.enqueue(json(400, """{"message":"Bad request"}"""))

        val error = pjClient.getCredentials("tester@mail.example", "wrong").exceptionOrNull()

        assertTrue(error.toString(), error is AuthError)
        assertEquals(400, (error as AuthError).statusCode)
        assertEquals(AuthError.ErrorId.UNKNOWN, error.errorId)
    }

    @Test
    fun serverFailureIsAuthErrorWithoutId() = runBlocking {
        // No body at all: unlike the 400 cases, both id and status stay null.
        server.enqueue(MockResponse().setResponseCode(503))

        val error = pjClient.getCredentials("tester@mail.example", "secret-pass").exceptionOrNull() as AuthError

        assertNull(error.errorId)
        assertNull(error.statusCode)
    }

    @Test
    fun refreshWithoutRefreshTokenFetchesClientTokens() = runBlocking {
        server.enqueue(json(200, """{"access_token":"c1","expires":2000000000,"expires_in":3600}"""))

        // With no refresh token to send, refreshing asks for client credentials with scope client.
        val credentials = pjClient.refreshCredentials(PjCredentials("old", null, 0, 0)).getOrThrow()

        assertNull(credentials.refreshToken)
        val form = server.takeRequest().body.readUtf8()
        assertTrue(form, form.contains("grant_type=client_credentials") && form.contains("scope=client"))
    }

    @Test
    fun obleraErrorBodyGivesIdAndDescription() = runBlocking {
        // Takes its client id, redirect URI and base URL as lambdas; the base is the server root.
        val obleraClient = ObleraTokenClient({ "client" }, { "app://login" }, { server.url("/").toString() }, OkHttp.create())
        // Flat error and error_description strings, unlike the nested error object of
        // PjTokenClient.
        server.enqueue(json(400, """{"error":"auth.wrong-market","error_description":"Account of another market"}"""))

        val error = obleraClient.getCredentials("code", "verifier").exceptionOrNull() as AuthError

        assertEquals(AuthError.ErrorId.AUTH_WRONG_MARKET, error.errorId)
        assertEquals("Account of another market", error.message)
        assertEquals("/oauth/token", server.takeRequest().path)
    }

    @Test
    fun obleraCodeExchangeSendsTheVerifierOfTheAuthorizationRequest() = runBlocking {
        val obleraClient = ObleraTokenClient({ "client" }, { "app://login" }, { server.url("/").toString() }, OkHttp.create())
        server.enqueue(json(200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}"""))

        // The result is not checked; only the recorded form matters here.
        obleraClient.getCredentials("code", "verifier-of-the-challenge")

        val form = server.takeRequest().body.readUtf8()
        assertTrue(form, form.contains("code_verifier=verifier-of-the-challenge"))
    }
}
