/*
 * Volley error listener that fails a coroutine suspended while waiting for a ListList. When Volley
 * passes a null error, a generic exception is thrown into the coroutine instead.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

import se.weltania.pricespy.api.model.lists.ListList

class ImportItemsErrorListener(private val continuation: Continuation<ListList>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error ?: Exception("Error while creating ${ListList::class}"))
    }
}
