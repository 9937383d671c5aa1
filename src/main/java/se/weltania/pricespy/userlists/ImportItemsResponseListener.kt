/*
 * Volley listener that resumes a suspended coroutine with the parsed GsonBase response. A
 * continuation can be resumed only once.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import se.weltania.pricespy.api.model.GsonBase

class ImportItemsResponseListener(private val continuation: Continuation<GsonBase>) : Response.Listener<GsonBase> {
    override fun onResponse(response: GsonBase) {
        continuation.resume(response)
    }
}
