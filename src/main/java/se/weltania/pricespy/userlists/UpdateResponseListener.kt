/*
 * Volley success callback that resumes a waiting coroutine with the parsed GsonBase response.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import se.weltania.pricespy.api.model.GsonBase

class UpdateResponseListener(val continuation: Continuation<Any>) : Response.Listener<GsonBase> {
    override fun onResponse(base: GsonBase) {
        continuation.resume(base)
    }
}
