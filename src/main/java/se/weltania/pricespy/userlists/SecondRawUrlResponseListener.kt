/*
 * Resumes the coroutine awaiting a ListItemList with Volley's response, so a null response reaches
 * the caller as null, not as an exception.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import se.weltania.pricespy.api.model.lists.ListItemList

class SecondRawUrlResponseListener(private val continuation: Continuation<ListItemList?>) : Response.Listener<ListItemList> {

    override fun onResponse(response: ListItemList?) {
        continuation.resume(response)
    }
}
