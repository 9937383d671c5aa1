/*
 * Turns a failed Volley request into an exception in the waiting coroutine, using a generic
 * Exception naming GsonBase when the Volley error is null.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import se.weltania.pricespy.api.model.GsonBase

class SecondGsonErrorListener<T: GsonBase>(private val continuation: Continuation<T>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(
                error ?: Exception("Error while creating ${GsonBase::class}"))
    }
}
