/*
 * Deletes a list through a callback-based request that is wrapped in a coroutine. It then stores
 * the server's undo location, flushes the cached "my lists" response, removes the list locally and
 * emits a delete event. Any failure is stored in errorData instead of being thrown.
 */
package se.weltania.pricespy.userlists

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.volley.ListCaches
import se.weltania.pricespy.volley.Request

suspend fun ListsViewModel.deleteList(url: String, list: List) {
    try {
        val response = suspendCoroutine<GsonBase> {
            val request = Request(GsonBase::class.java)
            request.delete(url,
                    { gsonBase -> it.resume(gsonBase) },
                    { error -> it.resumeWithException(error ?: Exception("Error while deleting ${GsonBase::class}")) })
        }
        // This is null when the response has no headers or no undo header, so it replaces any
        // earlier undo URL with null.
        undoDeleteUrl = response.headers?.get("x-undo-delete-location")
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
        removeFromAllLists(list)
        listDeletedEvents.value = Event(ListsViewModel.EventContent(list))
    } catch (ex: Exception) {
        ex.printStackTrace()
        errorData.value = ex
    }
}
