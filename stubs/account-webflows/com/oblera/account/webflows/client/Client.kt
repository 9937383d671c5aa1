// Stand-in for the account service's web-flows library (com.oblera.account.webflows): the app's client of the account service.
package com.oblera.account.webflows.client

import android.content.Context
import android.content.Intent
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import okhttp3.OkHttpClient

/**
 * Client of the account service for one app ([configuration]).
 */
class Client(
    context: Context,
    val configuration: ClientConfiguration,
    val httpClient: OkHttpClient,
) {
    /**
     * The intent that runs the login flow; its result arrives in AuthResultLiveData.
     */
    fun getAuthenticationIntent(context: Context): Intent =
        Intent(context, AuthorizationManagementActivity::class.java)
            .putExtra(AuthorizationManagementActivity.EXTRA_CLIENT_ID, configuration.clientId)

    /** The address of the account service's endpoint at [path]. */
    fun url(path: String): String = configuration.environment.url.toString().trimEnd('/') + "/" + path
}
