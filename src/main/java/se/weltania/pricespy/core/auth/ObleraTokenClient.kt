/*
 * Exchanges OAuth authorization codes and refresh tokens for credentials by posting form-encoded
 * requests to a token endpoint. One Ktor client is set up once with JSON decoding, a default URL
 * made from apiUrl plus the oauth/token path, an X-OIDC header and a form content type, so each
 * call only supplies its form body. Both public methods wrap the outcome in a Result and rethrow
 * cancellation. A response validator turns failed responses into AuthError before the methods
 * catch them.
 */
package se.weltania.pricespy.core.auth

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.appendEncodedPathSegments
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException

internal class ObleraTokenClient(
    internal val clientId: () -> String,
    internal val redirectUrl: () -> String,
    apiUrl: () -> String,
    clientEngine: HttpClientEngine,
) {
    private val httpClient = HttpClient(clientEngine) {
        install(ContentNegotiation) {
            json(
                Json {
                    // Extra fields in token or error bodies are skipped instead of failing
                    // decoding.
                    ignoreUnknownKeys = true
                    // Nullable fields missing from a response decode as null.
                    explicitNulls = false
                },
            )
        }
        defaultRequest {
            headers { append("X-OIDC", "v1") }
            url {
                // The path segments are appended after apiUrl, so a base path /api becomes
                // /api/oauth/token.
                takeFrom(apiUrl())
                appendEncodedPathSegments("oauth", "token")
            }
            contentType(ContentType.Application.FormUrlEncoded)
        }

        // Non-2xx responses throw, which is what sends them through the validator below.
        expectSuccess = true

        // Maps client errors to AuthError, using the error body when the server sent one
        HttpResponseValidator {
            // Exceptions that are not ClientRequestException become an AuthError with only a
            // message and cause, and no error id or status.
            handleResponseExceptionWithRequest { exception, _ ->
                val response = (exception as? ClientRequestException)?.response
                    ?: throw AuthError(
                        message = exception.message,
                        cause = exception,
                    )
                val body = response.body<ObleraErrorBody>()
                // The server's error code is mapped to an ErrorId, and the HTTP status is kept
                // alongside it.
                val errorId = AuthError.ErrorId.from(body.error)
                throw AuthError(
                    errorId = errorId,
                    statusCode = response.status.value,
                    message = body.errorDescription,
                    cause = exception,
                )
            }
        }
    }

    /**
     * Exchanges an authorization code for credentials. [codeVerifier] is the PKCE verifier whose
     * challenge the authorization request sent.
     */
    suspend fun getCredentials(code: String, codeVerifier: String): Result<ObleraCredentials> =
        try {
            val parameters = parameters {
                append("client_id", clientId())
                append("grant_type", "authorization_code")
                append("code", code)
                append("redirect_uri", redirectUrl())
                append("code_verifier", codeVerifier)
            }
            Result.success(
                httpClient.post {
                    setBody(FormDataContent(parameters))
                }.body<ObleraCredentials>(),
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed into Result.failure by the
            // general catch below.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Uses the refresh_token grant and reads only refreshToken from the given credentials.
     */
    suspend fun refreshCredentials(credentials: ObleraCredentials): Result<ObleraCredentials> =
        try {
            val parameters = parameters {
                append("client_id", clientId())
                append("grant_type", "refresh_token")
                // A null refresh token is sent as an empty value, so the server's error reply
                // becomes the failure.
                append("refresh_token", credentials.refreshToken ?: "")
                append("scope", "openid email profile")
            }
            Result.success(
                httpClient.post {
                    setBody(FormDataContent(parameters))
                }.body<ObleraCredentials>(),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
