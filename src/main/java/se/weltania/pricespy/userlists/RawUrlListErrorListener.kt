/*
 * Fails the coroutine awaiting a ListList by resuming its continuation with the Volley error, or
 * with a generic Exception naming ListList when Volley passes null.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import se.weltania.pricespy.api.model.lists.ListList

class RawUrlListErrorListener(private val continuation: Continuation<ListList?>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(
                error ?: Exception("Error fetching ${ListList::class}")
        )
    }
}
