/*
 * Imports a whole list into the inventory by posting an empty JSON object, making the first
 * returned list current, then loading and publishing all of its items. Each callback request is
 * wrapped in suspendCoroutine, so the steps run in order and any request failure reaches the
 * single catch.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.volley.Request
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Unlike importItemsToInventory, no item ids are sent and every fetched item is reported, not a
 * leading slice.
 */
suspend fun ListsViewModel.importListToInventory(inventoryUrl: String) {
    try {
        val importedListList: ListList? = suspendCoroutine { cont ->
            Request(ListList::class.java).postJson(
                inventoryUrl,
                "{}",
                { response: ListList -> cont.resume(response) },
                { error -> cont.resumeWithException(error ?: Exception("Error while creating ${ListList::class}")) })
        }

        val importedList: se.weltania.pricespy.api.model.lists.List? = importedListList?.items?.firstOrNull()

        // Tracked after any successful post, before it is known whether a list came back.
        TrackingBuilder
            .myProducts("imported")
            .track()

        // A response with no lists ends here without changing state or setting errorData.
        importedList ?: return

        // Set before the item fetch, so if that fetch fails this list stays current, the old items
        // remain and errorData is set.
        currentListData.value = importedList

        listItemsData.value = suspendCoroutine { cont ->
            ApiWrapper.apiCaller
                .setRequest(ListItemList::class.java)
                .GET(
                    importedList.internalUri,
                    { cont.resume(it as ListItemList?) },
                    { error -> cont.resumeWithException(error ?: Exception("Error fetching ${ListItemList::class}")) })
        }

        // Null when the fetch returned nothing; the event below is still sent, carrying a null
        // array.
        val listItems: Array<ListItem>? = (listItemsData.value as ListItemList?)?.items

        itemsAddedToListEvents.value = Event(ListsViewModel.EventContent(importedList, listItems))
    } catch (e: Exception) {
        e.printStackTrace()
        // Failures of both the post and the GET arrive here through resumeWithException.
        errorData.value = e
    }
}
