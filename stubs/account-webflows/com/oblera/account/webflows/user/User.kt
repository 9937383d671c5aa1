// Stand-in for the account service's web-flows library (com.oblera.account.webflows): a logged-in user and its requests.
package com.oblera.account.webflows.user

import android.os.Handler
import android.os.Looper
import com.oblera.account.webflows.api.HttpError
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.util.Either
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * A user logged in to the account service through [client], with the [accessToken] of the login flow.
 * The requests go to the service's `userinfo` and `oauth/exchange` endpoints; the callbacks run on
 * the main thread.
 */
class User(val uuid: String, private val accessToken: String, private val client: Client) {

    data class ProfileData(val email: String?)

    fun fetchProfileData(callback: (Either<HttpError, ProfileData>) -> Unit) {
        send(Request.Builder().url(client.url("userinfo")).get(), { ProfileData(it.optString("email").ifEmpty { null }) }, callback)
    }

    /**
     * A one-time code with which the server [serverId] can log this user in.
     */
    fun oneTimeCode(serverId: String, callback: (Either<HttpError, String>) -> Unit) {
        val form = FormBody.Builder().add("type", "code").add("clientId", serverId).build()
        send(Request.Builder().url(client.url("oauth/exchange")).post(form), { it.getString("code") }, callback)
    }

    private fun <T> send(request: Request.Builder, read: (JSONObject) -> T, answer: (Either<HttpError, T>) -> Unit) {
        val callback = { result: Either<HttpError, T> -> Handler(Looper.getMainLooper()).post { answer(result) }; Unit }
        client.httpClient.newCall(request.header("Authorization", "Bearer $accessToken").build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(Either.Left(HttpError.UnexpectedError(e)))

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body?.string() }
                callback(
                    if (!response.isSuccessful) Either.Left(HttpError.ErrorResponse(response.code, body))
                    else try { Either.Right(read(JSONObject(body.orEmpty()))) } catch (e: Exception) { Either.Left(HttpError.UnexpectedError(e)) }
                )
            }
        })
    }
}
