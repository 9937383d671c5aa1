/*
 * Turns a Volley success callback into a resumption of a suspended coroutine with the parsed
 * response.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import se.weltania.pricespy.api.model.GsonBase

internal class CreateResponseListener(private val continuation: Continuation<GsonBase>): Response.Listener<GsonBase> {
    override fun onResponse(response: GsonBase) = continuation.resume(response)
}
