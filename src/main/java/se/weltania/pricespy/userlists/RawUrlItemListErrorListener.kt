/*
 * Fails the coroutine awaiting a ListItemList by resuming its continuation with the Volley error,
 * or with a generic Exception naming ListItemList when Volley passes null.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import se.weltania.pricespy.api.model.lists.ListItemList

class RawUrlItemListErrorListener(private val continuation: Continuation<ListItemList?>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(
                error ?: Exception("Error fetching ${ListItemList::class}"))
    }
}
