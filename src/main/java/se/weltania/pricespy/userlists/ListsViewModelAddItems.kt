/*
 * Adds a batch of items to a user list with one POST per item type, first products and then
 * searches. Each request is awaited through suspendCoroutine, so the steps run strictly in order.
 * After the posts, the list caches are flushed and the list and its items are fetched again. An
 * event then carries the updated list and the fetched items that match what was requested. Any
 * exception from any step skips the rest and is reported through errorData instead.
 */
package se.weltania.pricespy.userlists

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.WritableMap
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.userlists.ListsViewModel.EventContent
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.volley.ListCaches

/**
 * Must run inside a coroutine. Items of any type other than "product" or "search" are grouped but
 * not posted.
 */
internal suspend fun ListsViewModel.addItemsToList(items: Array<ListItem>, list: List, url: String) {
    try {

        // Run separate transactions for each item type
        val itemsByType = mutableMapOf<String, MutableList<ListItem>>()
        // For example, [product A, search S, product B] groups into {"product": [A, B], "search":
        // [S]}.
        for (item in items) {
            itemsByType.getOrPut(item.type) { mutableListOf() }.add(item)
        }

        val products = itemsByType["product"]
        if (products != null) {
            val params = WritableMap().apply {
                put("item_type", "product")
                // Items whose product is null are dropped from the id list, so product ids 12 and
                // 40 join to "12,40".
                put("item_id", products.filter { it.product != null }.joinToString(",") {
                    // We already know that it isn't null because of the above filter call, but the compiler doesn't know that
                    requireNotNull(it.product).id.toString()
                })
            }
            // The response body is discarded. An error resumes with an exception that jumps to the
            // catch block, so the search POST and the reload are skipped.
            suspendCoroutine<GsonBase> { continuation ->
                ApiHelper<GsonBase>().createGeneric(params, url, CreateResponseListener(continuation), Response.ErrorListener { continuation.resumeWithException(it ?: Exception("Error while creating ${GsonBase::class}")) }, GsonBase::class.java)
            }
            // The tracked array is mapped from every grouped item, so it can hold nulls that were
            // filtered out of the request.
            trackListItemsAdded(list, products.map { it.product }.toTypedArray())
        }

        val searches = itemsByType["search"]
        if (searches != null) {
            val params = WritableMap().apply {
                put("item_type", "search")
                put("item_id", searches.filter { it.search != null }.joinToString(",") {
                    // We already know that it isn't null because of the above filter call, but the compiler doesn't know that
                    requireNotNull(it.search).id.toString()
                })
            }
            suspendCoroutine<GsonBase> { continuation ->
                ApiHelper<GsonBase>().createGeneric(params, url, CreateResponseListener(continuation), Response.ErrorListener { continuation.resumeWithException(it ?: Exception("Error while creating ${GsonBase::class}")) }, GsonBase::class.java)
            }
            trackListItemsAdded(list, searches.map { it.search }.toTypedArray())
        }

        // See if we can find the list again
        ListCaches.flush(ApiUri.LISTS_ME_LIST, list.id)
        // Both the per-list entry and the lists index are flushed before the reload below.
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
        // The user's lists are searched by id. updatedList is null when the response has no items
        // or the list is absent.
        val updatedList: List? = suspendCoroutine<ListList> { continuation ->
            ApiWrapper.apiCaller.setRequest(ListList::class.java).GETrawUrl(buildListUri(currentUser, list).toString(), Response.Listener<ListList> { continuation.resume(it) }, Response.ErrorListener { continuation.resumeWithException(it ?: Exception("Error while getting ${ListList::class}")) })
        }?.items?.find { it.id == list.id }

        // Try to also get the items in the list so we can pass the ones that were added along to our event
        val listItems: ListItemList? = suspendCoroutine<ListItemList> { continuation ->
            ApiWrapper.apiCaller.setRequest(ListItemList::class.java).GETrawUrl(buildListItemsUri(currentUser, list).toString(), Response.Listener<ListItemList> { continuation.resume(it) }, Response.ErrorListener { continuation.resumeWithException(it ?: Exception("Error while getting ${ListItemList::class}")) })
        }
        // This keeps only fetched items that match a requested item of the same type. For example,
        // posting product 12 to a list holding products 12 and 7 yields [12].
        val addedItems = listItems?.items?.mapNotNull { currentItem ->
            val addedItemsOfMatchingType = itemsByType.get(currentItem.type)
            val wasAdded = addedItemsOfMatchingType?.any { it.isTheSameItem(currentItem) } == true
            if (wasAdded) currentItem else null
        }?.toTypedArray()
        // updatedList and addedItems may be null and are passed on as they are.
        itemsAddedToListEvents.value = Event(EventContent(updatedList, addedItems))
    }
    catch (e: Exception) {
        e.printStackTrace()
        // The error is logged and then exposed to observers of errorData.
        errorData.value = e
    }
}

/**
 * Check if [this] is the same [ListItem] as [other]
 */
internal fun ListItem.isTheSameItem(other: ListItem): Boolean {
    // Two items count as the same when their product ids match, or else when both have searches
    // with equal ids. An item with neither yields false.
    val thisProduct = product
    val otherProduct = other.product
    if (thisProduct != null && otherProduct != null && thisProduct.id == otherProduct.id) {
        return true
    }
    val thisSearch = search
    val otherSearch = other.search
    if (thisSearch != null && otherSearch != null) {
        return (thisSearch.id == otherSearch.id)
    }
    return false
}
