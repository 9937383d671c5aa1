/*
 * Creates a list on the server and merges the result into the view model. The callback-based
 * helper call is bridged into a coroutine, the returned lists are appended, and the first one is
 * sent out as an update event. Any failure is stored in errorData instead of being thrown.
 */
package se.weltania.pricespy.userlists

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.util.Event

suspend fun ListsViewModel.createList(url: String, list: List) {
    try {
        // The coroutine waits here until one of the two callbacks resumes it. A null error becomes
        // a generic exception, so the catch block below still runs.
        val response = suspendCoroutine<ListList> {
            val helper = ApiHelper<ListList>()
            helper.createGeneric(list, url,
                    { listInList -> it.resume(listInList) },
                    { error -> it.resumeWithException(error ?: Exception("Error while creating ${ListList::class}")) },
                    ListList::class.java)
        }
        appendLists(response)
        val receivedList = response.items?.firstOrNull()
        listUpdatedEvents.value = Event(ListsViewModel.EventContent(receivedList))
    } catch (ex: Exception) {
        ex.printStackTrace()
        errorData.value = ex
    }
}
