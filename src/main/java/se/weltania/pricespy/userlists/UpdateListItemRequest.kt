/*
 * Sends an edited list item to the given key and suspends until the update is answered. Success
 * emits an itemUpdatedEvents entry naming the item's list and the item. Failures are logged and
 * posted to errorData.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.util.Event
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun ListsViewModel.updateListItemRequest(key: String, item: ListItem) = try {
    val wrapper = ApiWrapper
    // The returned body is kept in base but is not used afterwards. A null error becomes a generic
    // exception.
    val base = suspendCoroutine<GsonBase> { cont ->
        ApiHelper<GsonBase>().updateGeneric(
            item,
            key,
            Response.Listener<GsonBase> { response -> cont.resume(response) },
            Response.ErrorListener { error ->
                cont.resumeWithException(error ?: Exception("Error while creating ${GsonBase::class}"))
            },
            GsonBase::class.java
        )
    }
    // Wraps the single updated item in a one-element array, alongside its owning list.
    itemUpdatedEvents.setValue(Event(ListsViewModel.EventContent(item.list, arrayOf(item))))
} catch (e: Exception) {
    // Any failure, network or otherwise, ends here, so no update event is sent.
    e.printStackTrace()
    errorData.setValue(e)
}
