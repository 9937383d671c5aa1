/*
 * Copies a list by POSTing an empty JSON body to the given url and awaiting the response. It
 * publishes the first list in the returned ListList through listCopiedEvents, or null when none is
 * returned. Failures are logged and exposed through errorData.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.userlists.ListsViewModel.EventContent
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.volley.Request

internal suspend fun ListsViewModel.copyList(url: String) {
    try {
        // The GsonBase result is cast to ListList. A response of another type throws
        // ClassCastException, which the catch block handles.
        val newList = suspendCoroutine<GsonBase> { continuation ->
            Request(ListList::class.java).postJson(url, "{}", Response.Listener { continuation.resume(it) }, Response.ErrorListener { continuation.resumeWithException(it ?: Exception("Error while creating ${ListList::class}")) })
        } as ListList?
        listCopiedEvents.value = Event(EventContent(newList?.items?.firstOrNull()))
    }
    catch (e: Exception) {
        e.printStackTrace()
        errorData.value = e
    }
}
