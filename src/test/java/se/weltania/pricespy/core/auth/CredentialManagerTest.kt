/*
 * Tests CredentialManager with a PjTokenClient aimed at MockWebServer and an in-memory
 * CredentialStorage. The manager helper builds both, starts a daemon thread that collects the
 * manager's credentials, and waits until crtCredentials equals the initial value before a test
 * acts. Each test queues the token answers its path needs. It then checks the refresh result or
 * polls the storage, because logout's write lands asynchronously. Tokens with expiry 0 stand for
 * an expired login, and future stands for a valid one.
 */
package se.weltania.pricespy.core.auth

import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session rules that logging in and out rest on: log-out drops the user's tokens for client
 * ones, an expired login is refreshed with its refresh token, and a refused refresh logs out.
 */
@RunWith(RobolectricTestRunner::class)
class CredentialManagerTest {

    /**
     * Holds one value: store replaces it, and clearCurrent and clearAll both set it to null.
     */
    private class MemoryStorage(initial: Credentials?) : CredentialManager.CredentialStorage {
        val state = MutableStateFlow(initial)
        override val credentials: Flow<Credentials?> = state
        override suspend fun store(newCredentials: Credentials) { state.value = newCredentials }
        override suspend fun clearCurrent() { state.value = null }
        override suspend fun clearAll() { state.value = null }
    }

    private val server = MockWebServer()
    /**
     * Epoch seconds one hour ahead, the unit the token answers' expires field uses here.
     */
    private val future = System.currentTimeMillis() / 1000 + 3600

    @After
    fun tearDown() = server.shutdown()

    private fun manager(initial: Credentials?): Pair<CredentialManager, MemoryStorage> {
        val storage = MemoryStorage(initial)
        val client = PjTokenClient("client", "secret", "device", { server.url("/api").toString() }, OkHttp.create())
        // The second argument is null and the callback ignores its two parameters.
        val manager = CredentialManager(client, null, storage) { _, _ -> }
        // The manager follows its storage while someone collects its credentials, as the app does.
        Thread { runBlocking { manager.credentials.collect {} } }.apply { isDaemon = true }.start()
        // Without this wait a test could act before the manager has read the stored credentials.
        waitFor { manager.crtCredentials == initial }
        return manager to storage
    }

    /**
     * The refresh token key is omitted when null. For example, token("client", null) yields
     * access_token client, expires set to future, and expires_in 3600.
     */
    private fun token(access: String, refresh: String?) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody("""{"access_token":"$access",${refresh?.let { "\"refresh_token\":\"$it\"," } ?: ""}"expires":$future,"expires_in":3600}""")

    private fun waitFor(condition: () -> Boolean) {
        // 400 tries of 10 ms give about four seconds before the test fails.
        repeat(400) { if (condition()) return; Thread.sleep(10) }
        fail("condition not met")
    }

    @Test
    fun logoutReplacesUserTokensWithClientTokens() {
        val (manager, storage) = manager(PjCredentials("user", "r1", future, 3600))
        // One answer: the client-credentials request that logout makes.
        server.enqueue(token("client", null))

        manager.logout()

        waitFor { (storage.state.value as? PjCredentials)?.accessToken == "client" }
        assertNull(storage.state.value?.refreshToken)
        // The form shows that logout asked for a client-credentials grant.
        assertTrue(server.takeRequest().body.readUtf8().contains("grant_type=client_credentials"))
    }

    @Test
    fun expiredLoginIsRefreshedWithItsRefreshToken() = runBlocking {
        // An expiry of 0 is long past, so the login counts as expired.
        val (manager, _) = manager(PjCredentials("user", "r1", 0, 3600))
        server.enqueue(token("user2", "r2"))

        val refreshed = manager.refreshCredentials()

        // Equality covers all four fields of the new credentials.
        assertEquals(PjCredentials("user2", "r2", future, 3600), refreshed)
        val form = server.takeRequest().body.readUtf8()
        assertTrue(form, form.contains("grant_type=refresh_token") && form.contains("refresh_token=r1"))
    }

    @Test
    fun refusedRefreshLogsOut() = runBlocking {
        val (manager, storage) = manager(PjCredentials("user", "r1", 0, 3600))
        // First the 401 refusal of the refresh, then the client token for the logout it sets off.
        server.enqueue(MockResponse().setResponseCode(401).setHeader("Content-Type", "application/json")
            .setBody("""{"error":{"code":"auth.invalid-refresh-token","message":"The session has ended"}}"""))
        server.enqueue(token("client", null))

        // A refused refresh gives null instead of throwing.
        assertNull(manager.refreshCredentials())

        waitFor { (storage.state.value as? PjCredentials)?.accessToken == "client" }
        assertNull(storage.state.value?.refreshToken)
    }
}
