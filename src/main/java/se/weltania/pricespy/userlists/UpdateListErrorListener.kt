/*
 * Volley error callback that fails a waiting coroutine, substituting a generic exception when
 * Volley passes a null error.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import se.weltania.pricespy.api.model.lists.ListList

class UpdateListErrorListener(val continuation: Continuation<Any>) : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error ?: Exception("Error while creating ${ListList::class}"))
    }
}
