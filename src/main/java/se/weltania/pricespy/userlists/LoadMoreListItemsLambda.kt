/*
 * Fetches the next page of list items from the paging link in the given Meta and appends it
 * through the view model. The Volley callbacks resume a continuation, so the call suspends until
 * the request ends.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.lists.ListItemList
import kotlin.coroutines.suspendCoroutine

class LoadMoreListItemsLambda(private val viewModel: ListsViewModel, private val meta: Meta?) {
  suspend operator fun invoke() {
    // Throws if meta, its paging or the next link is null, so invoke only when another page
    // exists.
    val uri = meta!!.paging!!.next!!
    val listItems = suspendCoroutine<Any?> { continuation ->
      ApiWrapper.getApiCaller()
        .setRequest(ListItemList::class.java)
        .GETrawUrl(
          uri,
          LoadMoreListItemsRawUrlListener(continuation),
          LoadMoreListItemsRawUrlErrorListener(continuation)
        )
    } as ListItemList?
    viewModel.appendListItems(listItems!!)
  }
}
