/*
 * Adapts a Volley success callback to a suspended coroutine by resuming it with the untyped
 * response, which the caller must cast.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoadMoreListItemsRawUrlListener(private val continuation: Continuation<Any?>) : Response.Listener<Any?> {
    override fun onResponse(response: Any?) {
        continuation.resume(response)
    }
}
