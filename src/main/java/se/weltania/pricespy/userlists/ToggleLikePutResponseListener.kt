/*
 * Resumes the suspended like toggle with the typed GsonBase response as a success, although the
 * continuation itself takes Any?.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import se.weltania.pricespy.api.model.GsonBase
import kotlin.coroutines.Continuation

class ToggleLikePutResponseListener(private val continuation: Continuation<Any?>) : Response.Listener<GsonBase> {
  override fun onResponse(response: GsonBase) {
    continuation.resumeWith(Result.Companion.success<GsonBase>(response))
  }
}
