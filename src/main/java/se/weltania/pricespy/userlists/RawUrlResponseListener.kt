/*
 * Resumes the coroutine awaiting a ListList with Volley's response, passing a null response
 * through as null rather than as an error.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import se.weltania.pricespy.api.model.lists.ListList

class RawUrlResponseListener(private val continuation: Continuation<ListList?>) : Response.Listener<ListList> {

    override fun onResponse(response: ListList?) {
        continuation.resume(response)
    }
}
