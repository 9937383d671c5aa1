/*
 * Adapts a Volley error callback to a suspended coroutine: the error resumes the waiting
 * continuation with an exception, and a null error becomes a generic one naming ListList.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError
import se.weltania.pricespy.api.model.lists.ListList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class LoadListByIdRawUrlErrorListener(private val continuation: Continuation<Any?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error ?: Exception("Error fetching ${ListList::class}"))
    }
}
