// Stand-in for the account service's login pages (a sign-in service that can't be had): a plain login form whose code is exchanged at the service's token endpoint.
package com.oblera.account.webflows.activities

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.LoginError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Runs a login flow started by [Client.getAuthenticationIntent] and posts its outcome to
 * [AuthResultLiveData]. The service's login page is a form for the e-mail address and password; the
 * authorization code it hands over (the two joined by ':') is exchanged at the service's `oauth/token`,
 * and the user's id read from its `userinfo`. Back cancels the flow.
 */
class AuthorizationManagementActivity : Activity() {

    private lateinit var email: EditText
    private lateinit var password: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = client ?: return finishWith(NotAuthed.LoginFailed(LoginError.UnexpectedError("Client not set up")))
        email = EditText(this).apply { hint = "E-mail address"; inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        password = EditText(this).apply { hint = "Password"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        val logIn = Button(this).apply { text = "Log in"; setOnClickListener { logIn(client) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(password)
            addView(logIn)
        })
    }

    private fun logIn(client: Client) {
        val config = client.configuration
        val form = FormBody.Builder()
            .add("client_id", config.clientId)
            .add("grant_type", "authorization_code")
            .add("code", "${email.text.toString().trim()}:${password.text}")
            .add("redirect_uri", config.redirectUrl)
            .build()
        call(client, Request.Builder().url(client.url("oauth/token")).post(form).build()) { token ->
            val accessToken = token.getString("access_token")
            val userinfo = Request.Builder().url(client.url("userinfo")).header("Authorization", "Bearer $accessToken").build()
            call(client, userinfo) { info -> finishWith(User(info.getString("sub"), accessToken, client)) }
        }
    }

    /** Sends [request]; a JSON answer goes to [onAnswer], an error ends the flow as failed. */
    private fun call(client: Client, request: Request, onAnswer: (JSONObject) -> Unit) {
        client.httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = fail(LoginError.UnexpectedError(e.message))

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { runCatching { JSONObject(it.body?.string().orEmpty()) }.getOrElse { JSONObject() } }
                if (response.isSuccessful) runCatching { onAnswer(body) }.onFailure { e -> fail(LoginError.UnexpectedError(e.message)) }
                else fail(LoginError.TokenErrorResponse(LoginError.OAuthError(body.optString("error"), body.optString("error_description").ifEmpty { null })))
            }
        })
    }

    private fun fail(error: LoginError) = finishWith(NotAuthed.LoginFailed(error))

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = finishWith(NotAuthed.CancelledByUser)

    private fun finishWith(outcome: NotAuthed) = finishWith(Either.Left(outcome), RESULT_CANCELED)

    private fun finishWith(user: User) = finishWith(Either.Right(user), RESULT_OK)

    private fun finishWith(result: Either<NotAuthed, User>, resultCode: Int) = runOnUiThread {
        AuthResultLiveData.get().value = result
        setResult(resultCode)
        finish()
    }

    companion object {
        const val EXTRA_CLIENT_ID = "com.oblera.account.webflows.CLIENT_ID"

        private var client: Client? = null

        /**
         * Sets the client whose login flows this activity runs; once per process.
         */
        @JvmStatic
        fun setup(client: Client) {
            this.client = client
        }
    }
}
