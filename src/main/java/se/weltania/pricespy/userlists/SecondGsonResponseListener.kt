/*
 * Resumes the waiting coroutine with the successful Volley response object of type T, exactly as
 * Volley delivered it.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import se.weltania.pricespy.api.model.GsonBase

class SecondGsonResponseListener<T: GsonBase>(private val continuation: Continuation<T>) : Response.Listener<T> {

    override fun onResponse(responseObject: T) {
        continuation.resume(responseObject)
    }
}
