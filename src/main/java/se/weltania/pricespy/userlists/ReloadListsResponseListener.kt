/*
 * Completes the suspended lists reload successfully with the response, passed on untyped as Any?.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.Continuation

class ReloadListsResponseListener(private val continuation: Continuation<Any?>) : Response.Listener<Any?> {
  override fun onResponse(response: Any?) {
    continuation.resumeWith(Result.success(response))
  }
}
