/*
 * Turns two callback-based network requests into one suspending sequence: a JSON post that adds
 * items to the inventory, then a fetch of the resulting list's items. Each callback is wrapped in
 * suspendCoroutine, so the second request starts only after the first answers. Results are written
 * in order to currentListData, listItemsData and itemsAddedToListEvents.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.volley.Request
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Posts json to inventoryUrl, loads the first list returned and publishes only the first
 * listItems.size fetched items. Failure in either request ends up in errorData.
 */
suspend fun ListsViewModel.importItemsToInventory(
    inventoryUrl: String,
    json: String,
    itemIds: List<String>,
    listItems: Array<ListItem>
) {
    try {
        val importedList: ListList? = suspendCoroutine { cont ->
            Request(ListList::class.java).postJson(
                inventoryUrl,
                json,
                { response: ListList -> cont.resume(response) },
                { error -> cont.resumeWithException(error ?: Exception("Error while creating ${ListList::class}")) })
        }

        // Only the first list of the response is used; a null response or an empty items array
        // leaves this null.
        val importedListItem: se.weltania.pricespy.api.model.lists.List? = importedList?.items?.firstOrNull()

        // Tracking runs after any successful post, even one that returned no list, because it
        // comes before the null check.
        trackInventoryItemsAdded(itemIds)

        // With no list the function ends quietly, changing no data and setting no error.
        importedListItem ?: return

        // Assigned before the item fetch, so if that fetch fails this list stays current beside
        // the old items.
        currentListData.value = importedListItem

        // A null error from the callback becomes a generic exception, so the catch below still
        // receives it.
        listItemsData.value = suspendCoroutine { cont ->
            ApiWrapper.apiCaller.setRequest(ListItemList::class.java)
                .GET(
                    importedListItem.internalUri,
                    { cont.resume(it as ListItemList?) },
                    { error -> cont.resumeWithException(error ?: Exception("Error fetching ${ListItemList::class}")) })
        }

        // Only the items that were just imported, taken from the start of the refreshed list
        val addedItems: Array<ListItem>? = (listItemsData.value as ListItemList?)
            ?.items
            ?.take(listItems.size)
            ?.toTypedArray()

        // With listItems.size 3 and a refreshed list of 10, the event carries the first 3; with a
        // null fetch result it carries null.
        itemsAddedToListEvents.value = Event(ListsViewModel.EventContent(importedListItem, addedItems))
    } catch (e: Exception) {
        e.printStackTrace()
        errorData.value = e
    }
}
