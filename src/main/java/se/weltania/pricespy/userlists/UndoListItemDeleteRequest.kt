/*
 * Reverts a deleted list item by creating an empty map at the given key and waiting for the
 * request to finish. Observers get itemDeleteUndoneEvents on success or errorData on failure, and
 * the response body is not read.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.WritableMap
import se.weltania.pricespy.util.Event
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun ListsViewModel.undoListItemDeleteRequest(key: String) = try {
    val wrapper = ApiWrapper
    val item = WritableMap()

    // Suspends until exactly one of the two Volley callbacks fires. A null error becomes a generic
    // exception so the catch below still runs.
    suspendCoroutine<GsonBase> { cont ->
        ApiHelper<GsonBase>().createGeneric(
            item,
            key,
            Response.Listener<GsonBase> { response -> cont.resume(response) },
            Response.ErrorListener { error ->
                cont.resumeWithException(error ?: Exception("Error while creating ${GsonBase::class}"))
            },
            GsonBase::class.java
        )
    }

    // Reached only when the request succeeded.
    itemDeleteUndoneEvents.setValue(Event(Unit))
} catch (e: Exception) {
    e.printStackTrace()
    // A failed undo leaves itemDeleteUndoneEvents untouched and reports through the shared error
    // stream.
    errorData.setValue(e)
}
