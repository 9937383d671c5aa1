/*
 * Hands a successful Volley response of type T straight to the waiting coroutine by resuming its
 * continuation with the parsed object.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import se.weltania.pricespy.api.model.GsonBase

class GsonResponseListener<T: GsonBase>(private val continuation: Continuation<T>) :
        Response.Listener<T> {

    override fun onResponse(responseObject: T) {
        continuation.resume(responseObject)
    }
}
