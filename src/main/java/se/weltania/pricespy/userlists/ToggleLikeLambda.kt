/*
 * Sends a PUT with an empty JSON body to the given url and suspends until it finishes. Any failure
 * is reported to the view model's errorData instead of being thrown.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.volley.Request
import kotlin.coroutines.suspendCoroutine

class ToggleLikeLambda(private val url: String, private val viewModel: ListsViewModel) {
  suspend operator fun invoke() {
    try {
      val response = suspendCoroutine<Any?> { continuation ->
        Request(GsonBase::class.java)
          .putJson(
            url,
            "{}",
            ToggleLikePutResponseListener(continuation),
            ToggleLikePutErrorListener(continuation)
          )
      } as GsonBase?
      response.toString()
    } catch (error: Exception) {
      // Errors from ToggleLikePutErrorListener, and a response that is not a GsonBase, end up
      // here; they are logged and then published.
      error.printStackTrace()
      viewModel.errorData.value = error
    }
  }
}
