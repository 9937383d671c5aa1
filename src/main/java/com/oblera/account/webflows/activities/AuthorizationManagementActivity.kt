// Stand-in for the account service's login pages (a sign-in service that can't be had): every login flow fails.
package com.oblera.account.webflows.activities

import android.app.Activity
import android.os.Bundle
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.LoginError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

/**
 * Runs a login flow started by [Client.getAuthenticationIntent] and posts its outcome to
 * [AuthResultLiveData]. With no account service to log in to, the outcome is a failed login.
 */
class AuthorizationManagementActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val error = if (client == null) "Client not set up" else User.SERVICE_UNAVAILABLE
        AuthResultLiveData.get().value = Either.Left(NotAuthed.LoginFailed(LoginError.UnexpectedError(error)))
        setResult(RESULT_CANCELED)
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
