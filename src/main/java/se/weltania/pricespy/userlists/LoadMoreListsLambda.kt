/*
 * Loads the next page of user lists from the Meta paging link and appends it through the view
 * model. It suspends until the response or error listener resumes the continuation.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.lists.ListList
import kotlin.coroutines.suspendCoroutine

class LoadMoreListsLambda(private val viewModel: ListsViewModel, private val meta: Meta?) {
  suspend operator fun invoke() {
    val next = meta!!.paging!!.next!!
    // A failure from LoadMoreListsErrorListener is rethrown here and leaves invoke, so appendLists
    // is skipped.
    val listList = suspendCoroutine<Any?> { continuation ->
      ApiWrapper.getApiCaller()
        .setRequest(ListList::class.java)
        .GETrawUrl(
          next,
          LoadMoreListsResponseListener(continuation),
          LoadMoreListsErrorListener(continuation)
        )
    } as ListList?
    viewModel.appendLists(listList!!)
  }
}
