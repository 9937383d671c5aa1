/*
 * Deletes a single list item the same way a whole list is deleted. It waits for the delete
 * request, keeps the undo-delete location and flushes the cached lists response. It then emits an
 * item-deleted event that names the item's parent list.
 */
package se.weltania.pricespy.userlists

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.volley.ListCaches
import se.weltania.pricespy.volley.Request

suspend fun ListsViewModel.deleteListItem(url: String, listItem: ListItem) {
    try {
        val response = suspendCoroutine<GsonBase> {
            val request = Request(GsonBase::class.java)
            request.delete(url,
                    { gsonBase -> it.resume(gsonBase) },
                    { error -> it.resumeWithException(error ?: Exception("Error while deleting ${GsonBase::class}")) })
        }
        undoDeleteUrl = response.headers?.get("x-undo-delete-location")
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
        // No local list is changed here. Observers receive the parent list and a one-element array
        // holding the removed item.
        itemDeletedFromListEvents.value = Event(ListsViewModel.EventContent(listItem.list, arrayOf(listItem)))
    } catch (ex: Exception) {
        ex.printStackTrace()
        errorData.value = ex
    }
}
