/*
 * Requests OAuth tokens from a form-encoded token endpoint under the configured API URL and
 * returns them as Result<PjCredentials>. A single HttpClient is shared by all calls. It sets the
 * v1/auth/token path and the form content type on every request, and turns non-success responses
 * into AuthError. The three public calls differ only in the grant parameters they send: password,
 * an external service, or refresh_token falling back to client_credentials. Each wraps failures in
 * Result.failure but rethrows CancellationException, so coroutine cancellation still propagates to
 * the caller.
 */
package se.weltania.pricespy.core.auth

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.forms.submitForm
import io.ktor.http.ContentType
import io.ktor.http.appendEncodedPathSegments
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json

/**
 * OAuth token client.
 *
 * @param clientSecret Secret needed to access the API.
 */
internal class PjTokenClient(
    private val clientId: String,
    private val clientSecret: String,
    private val deviceName: String,
    apiUrl: () -> String,
    clientEngine: HttpClientEngine,
) {

    /**
     * Built once per instance; apiUrl is a function rather than a string, so the default request
     * reads the base URL when a request is prepared.
     */
    private val httpClient = HttpClient(clientEngine) {

        install(ContentNegotiation) {
            json(
                Json {
                    // Lets token and error responses carry fields that PjCredentials or
                    // PjErrorBody do not declare without failing decoding.
                    ignoreUnknownKeys = true
                },
            )
        }

        defaultRequest {
            url {
                takeFrom(apiUrl())
                // These segments are appended after any path already in apiUrl, so a base URL
                // ending in /api targets /api/v1/auth/token.
                appendEncodedPathSegments("v1", "auth", "token")
            }

            contentType(
                ContentType.Application.FormUrlEncoded,
            )
        }

        // Makes non-2xx responses throw, which is what routes them into the validator below;
        // without it an error body would be decoded as PjCredentials.
        expectSuccess = true

        HttpResponseValidator {

            handleResponseExceptionWithRequest { cause, _ ->

                val clientException = cause as? ClientRequestException

                // Anything that is not a 4xx ClientRequestException becomes an AuthError with only
                // a message and cause, with no status code or error id.
                val response = clientException?.response ?: throw AuthError(
                    message = cause.message,
                    cause = cause,
                )

                // A 4xx body is read as PjErrorBody, and a missing error object or a body that
                // cannot be decoded gives null code and message.
                val body = try {
                    response.body<PjErrorBody>()
                } catch (e: CancellationException) {
                    // Cancellation must not be mistaken for an undecodable body, otherwise a
                    // cancelled coroutine would carry on and throw AuthError.
                    throw e
                } catch (e: Exception) {
                    null
                }

                // ErrorId.from receives null whenever the body had no error code.
                throw AuthError(
                    errorId = AuthError.ErrorId.from(body?.error?.code),
                    statusCode = response.status.value,
                    message = body?.error?.message,
                    cause = cause,
                )
            }
        }
    }

    /**
     * Get credentials endpoint.
     */
    suspend fun getCredentials(
        username: String,
        password: String,
    ): Result<PjCredentials> = try {

        // submitForm sends these parameters URL-encoded in the request body, so the password never
        // appears in the URL.
        val accessToken = httpClient.submitForm(
            parameters {
                append("grant_type", "password")
                append(
                    "scope",
                    "user.reviews.write,user.lists.read,user.lists.write,user.alerts.read,user.alerts.write,user.settings.read,user.settings.write",
                )
                append("username", username)
                append("password", password)
                append("client_id", clientId)
                append("client_secret", clientSecret)
                append("device_name", deviceName)
            },
        ).body<PjCredentials>()

        Result.success(accessToken)
    } catch (e: CancellationException) {
        // Every other exception, including the AuthError from the validator, is returned as a
        // failed Result instead of being thrown.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * External login endpoint.
     */
    suspend fun getCredentials(
        external: String,
        id: String,
        token: String,
    ): Result<PjCredentials> = try {

        Result.success(
            httpClient.submitForm(
                parameters {
                    append("grant_type", "external")
                    append(
                        "scope",
                        "user.reviews.write,user.lists.read,user.lists.write,user.alerts.read,user.alerts.write,user.settings.read,user.settings.write",
                    )
                    append("id", id)
                    append("token", token)
                    // The external argument names the login service and is sent under the service
                    // key.
                    append("service", external)
                    append("client_id", clientId)
                    append("client_secret", clientSecret)
                    append("device_name", deviceName)
                },
            ).body<PjCredentials>(),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Refreshes a credentials or creates a new client credentials
     * if no refresh token is available.
     *
     * @param crtCredentials maybe an expired credentials
     * with a valid refresh_token.
     */
    suspend fun refreshCredentials(
        crtCredentials: PjCredentials?,
    ): Result<PjCredentials> = try {

        // A null crtCredentials and a null refresh token take the same path here.
        val crtRefreshToken = crtCredentials?.refreshToken

        Result.success(
            httpClient.submitForm(
                parameters {
                    // A null or blank token, for example "", falls back to an anonymous
                    // client_credentials grant with scope client. A refresh grant sends no scope.
                    if (crtRefreshToken.isNullOrBlank()) {
                        append("grant_type", "client_credentials")
                        append("scope", "client")
                    } else {
                        append("grant_type", "refresh_token")
                        append("refresh_token", crtRefreshToken)
                    }

                    append("client_id", clientId)
                    append("client_secret", clientSecret)
                    append("device_name", deviceName)
                },
            ).body<PjCredentials>(),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * An empty companion still allows extension members to be declared on PjTokenClient.Companion.
     */
    companion object
}
