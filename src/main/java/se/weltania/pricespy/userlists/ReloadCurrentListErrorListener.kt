/*
 * Ends the suspended reload of the current list with a failure. It uses the Volley error, or a
 * generic exception naming ListList if Volley passes null.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import com.android.volley.VolleyError
import se.weltania.pricespy.api.model.lists.ListList
import kotlin.coroutines.Continuation

class ReloadCurrentListErrorListener(private val continuation: Continuation<Any?>) : Response.ErrorListener {
  override fun onErrorResponse(error: VolleyError?) {
    continuation.resumeWith(
      Result.Companion.failure(
        error ?: Exception(
          "Error fetching " + ListList::class
        )
      )
    )
  }
}
