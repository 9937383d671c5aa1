/*
 * Volley listener that resumes the waiting coroutine with whatever raw response arrives, including
 * null.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ImportItemsRawResponseListener(private val continuation: Continuation<Any?>) : Response.Listener<Any?> {
    override fun onResponse(response: Any?) {
        continuation.resume(response)
    }
}
