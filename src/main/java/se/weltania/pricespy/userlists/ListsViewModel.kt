/*
 * Keeps the signed-in or viewed user's price lists and the items of one list, and exposes them to
 * the UI through read-only LiveData views of private mutable holders. Reads call
 * ApiWrapper.apiCaller's GETrawUrl and turn its success and error callbacks into a suspend result
 * with suspendCoroutine. The result lands in allListsData, listItemsData or currentListData, and
 * any exception is posted to errorData. Full reloads and page appends share loadJob, so a reload
 * cancels a pending load and an append waits for it, while listsAppendOffset and
 * listItemsAppendOffset record where each appended page begins. Changes such as delete, copy,
 * update, create and undo are started in viewModelScope and reported through the Event-carrying
 * holders.
 */
package se.weltania.pricespy.userlists

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.api.userlists.MyListsApi
import se.weltania.pricespy.core.platform.CoreViewModel
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.viewmodel.cancelIfActive
import se.weltania.pricespy.volley.ListCaches

class ListsViewModel : CoreViewModel() {

    /**
     * Decides which route every URI builder uses: when isThisMe() holds for it the "me" routes are
     * built, otherwise the public "users" or "lists" routes. loadListById also resets it from the
     * owner of the loaded list.
     */
    var currentUser: User? = null
    var selectedList: List? = null
    /**
     * Expected as "field" or "field|direction" and split on the pipe by withSortParams; null means
     * no sort parameters are sent.
     */
    var selectedListItemsSort: String? = null
    var itemsToAdd: Array<ListItem>? = null
    var selectedListItem: ListItem? = null
    /**
     * Index of the first row added by the most recent appendLists, taken as getItemsCount() of the
     * data before the new page is joined on; full reloads reset it to 0.
     */
    var listsAppendOffset: Int = 0
        private set
    var listItemsAppendOffset = 0
        private set

    internal val allListsData = MutableLiveData<ListList?>()
    internal val listItemsData = MutableLiveData<ListItemList?>()
    /**
     * Receives every exception caught by the loaders and change requests here; nothing clears it
     * again.
     */
    internal val errorData = MutableLiveData<Exception?>()
    internal val currentListData = MutableLiveData<List?>()
    /**
     * Write side of the change notifications; the read-only properties below mirror each one.
     */
    internal val itemsAddedToListEvents = MutableLiveData<Event<EventContent>?>()
    internal val itemUpdatedEvents = MutableLiveData<Event<EventContent>?>()
    internal val itemDeletedFromListEvents = MutableLiveData<Event<EventContent>?>()
    internal val itemDeleteUndoneEvents = MutableLiveData<Event<Unit>?>()
    internal val listUpdatedEvents = MutableLiveData<Event<EventContent>?>()
    internal val listDeletedEvents = MutableLiveData<Event<EventContent>?>()
    internal val listDeleteUndoneEvents = MutableLiveData<Event<Unit>?>()
    internal val listCopiedEvents = MutableLiveData<Event<EventContent>?>()

    /**
     * Payload of the change events: the affected list, the affected items, or both.
     */
    data class EventContent(
        val list: List? = null,
        val listItems: Array<ListItem>? = null
    )

    /**
     * Shared by reloadListItems, reloadLists, loadListById and the two loadMore methods, so a new
     * full load cancels the previous one and a page append waits until it completes.
     */
    private var loadJob: Job? = null

    /**
     * Export progress for generateHtml: null before any export, (true, null) while building,
     * (false, html) once done.
     */
    val listsToExportState = MutableStateFlow<Pair<Boolean, String?>?>(null)

    /**
     * liveData with emitSource forwards every value of the mutable holder, so observers get a
     * LiveData they cannot write to.
     */
    val allLists: LiveData<ListList?> = liveData { emitSource(allListsData) }
    val currentList: LiveData<List?> = liveData { emitSource(currentListData) }
    val allListItems: LiveData<ListItemList?> = liveData { emitSource(listItemsData) }
    val error: LiveData<Exception?> = liveData { emitSource(errorData) }
    val itemsAddedToList: LiveData<Event<EventContent>?> =
        liveData { emitSource(itemsAddedToListEvents) }
    val itemUpdated: LiveData<Event<EventContent>?> =
        liveData { emitSource(itemUpdatedEvents) }
    val itemDeletedFromList: LiveData<Event<EventContent>?> =
        liveData { emitSource(itemDeletedFromListEvents) }
    val itemDeleteUndone: LiveData<Event<Unit>?> =
        liveData { emitSource(itemDeleteUndoneEvents) }
    val listUpdated: LiveData<Event<EventContent>?> =
        liveData { emitSource(listUpdatedEvents) }
    val listDeleted: LiveData<Event<EventContent>?> =
        liveData { emitSource(listDeletedEvents) }
    val listDeleteUndone: LiveData<Event<Unit>?> =
        liveData { emitSource(listDeleteUndoneEvents) }
    val listCopied: LiveData<Event<EventContent>?> =
        liveData { emitSource(listCopiedEvents) }

    fun setCurrentList(list: List?) {
        currentListData.value = list
    }

    //region Uris and calculated values

    fun buildUserListsUri(user: User?): Uri {
        // Only the own-lists route asks for sort=accessed; another user's lists are fetched by
        // that user's id without a sort parameter.
        val url = if (user.isThisMe()) {
            ApiUri.buildFrom("me", "lists") + "?sort=accessed"
        } else {
            ApiUri.buildFrom("users", user?.id.toString(), "lists")
        }
        return Uri.parse(url)
    }

    fun buildListUri(user: User?, list: List): Uri {
        val url = if (user.isThisMe()) {
            ApiUri.buildFrom("me", "lists", list.id.toString())
        } else {
            ApiUri.buildFrom("lists", list.id.toString())
        }
        return Uri.parse(url)
    }

    fun buildListsUri(user: User?)
            : Uri {
        val url = if (user.isThisMe()) {
            ApiUri.buildFrom("me", "lists")
        } else {
            ApiUri.buildFrom("lists")
        }
        return Uri.parse(url)
    }

    fun buildListItemsUri(user: User?, list: List): Uri {
        // Appends "items" to the list URI, e.g. me/lists/42 becomes me/lists/42/items, then
        // buildListItemUri appends the item id.
        return buildListUri(user, list).buildUpon().appendEncodedPath("items").build()
    }

    fun buildListItemUri(user: User?, list: List, listItem: ListItem): Uri {
        return buildListItemsUri(user, list).buildUpon()
            .appendPath(listItem.id.toString())
            .build()
    }

    private fun hasNextPage(meta: Meta?): Boolean {
        // More pages exist exactly when the response's paging block carries a non-null next URL; a
        // missing meta or paging counts as no next page.
        return meta?.paging?.next != null
    }

    fun isListMine(list: List?): Boolean {
        // A list with no users is treated as mine; with users, a signed-out state (user id 0)
        // gives false, otherwise the owner's id must match the signed-in id.
        if (list != null && list.users != null) {
            return if (UserData.getUserId() != 0) {
                val owner = listOwner(list)
                owner != null && owner.id == UserData.getUserId()
            } else {
                false
            }
        }
        return true
    }

    fun listOwner(list: List?): List.Users? {
        // Returns the first user whose role is "owner"; null for a null list, a missing user array
        // or no owner entry.
        return list?.users?.firstNotNullOfOrNull { user ->
            if (user.role == "owner") return@firstNotNullOfOrNull user
            return@firstNotNullOfOrNull null
        }
    }

    fun withSortParams(uri: Uri): Uri {
        if (selectedListItemsSort == null) return uri
        // For "name|desc" this appends sort=name and sort_direction=desc; for "name" only
        // sort=name is added, because getOrNull(1) returns null.
        val sortParams = selectedListItemsSort!!.split("|")
        return uri.buildUpon().apply {
            appendQueryParameter("sort", sortParams[0])
            sortParams.getOrNull(1)?.let {
                appendQueryParameter("sort_direction", sortParams[1])
            }
        }.build()
    }

    fun sharingUrl(list: List?): String {
        return LocaleInfo.getSite().siteUrl + list?.semanticId
    }

    //endregion Uris and calculated values

    fun reloadCurrentList() {
        // Does nothing when no current list is set; otherwise refetches it and replaces it with
        // the first list in the response.
        currentListData.value?.let { list ->
            viewModelScope.launch {
                try {
                    val url = buildListUri(currentUser, list).toString()
                    currentListData.value = suspendCoroutine<ListList?> { cont ->
                        ApiWrapper.apiCaller.setRequest(ListList::class.java).GETrawUrl(
                            url,
                            { cont.resume(it as ListList?) },
                            { cont.resumeWithException(it) }
                        )
                    }?.items?.firstOrNull()
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorData.value = e
                }
            }
        }
    }

    fun reloadListItems(list: List) {
        // Cancels any running list or page load so its result cannot overwrite the items of the
        // list requested here.
        loadJob?.cancelIfActive()
        loadJob = viewModelScope.launch {
            try {
                listItemsAppendOffset = 0
                val uri = withSortParams(buildListItemsUri(currentUser, list))
                val items = suspendCoroutine<ListItemList?> { cont ->
                    ApiWrapper.apiCaller.setRequest(ListItemList::class.java).GETrawUrl(
                        uri.toString(),
                        { cont.resume(it as ListItemList?) },
                        { cont.resumeWithException(it) }
                    )
                }
                // suspendCoroutine does not react to cancellation, so a cancelled job still
                // resumes when the callback fires; this check drops that stale page.
                if (isActive) listItemsData.value = items
            } catch (e: Exception) {
                e.printStackTrace()
                errorData.value = e
            }
        }
    }

    fun reloadLists() {
        loadJob?.cancelIfActive()
        // Both pagination offsets are reset to 0 on a full reload; this one is set before and
        // inside the coroutine.
        listsAppendOffset = 0
        loadJob = viewModelScope.launch {
            try {
                listsAppendOffset = 0
                val url = buildUserListsUri(currentUser).toString()
                allListsData.value = suspendCoroutine<ListList?> { cont ->
                    ApiWrapper.apiCaller.setRequest(ListList::class.java).GETrawUrl(
                        url,
                        { cont.resume(it as ListList?) },
                        { cont.resumeWithException(it) }
                    )
                }
                // Tracking fires only after a successful fetch, because an exception skips
                // straight to the catch block.
                trackListsListed(currentUser)
            } catch (e: Exception) {
                e.printStackTrace()
                errorData.value = e
            }
        }
    }

    fun loadListById(listId: String) {
        loadJob?.cancelIfActive()
        loadJob = viewModelScope.launch {
            try {
                listItemsAppendOffset = 0
                val url = ApiUri.buildFrom("lists", listId)
                val response = suspendCoroutine<ListList?> { cont ->
                    ApiWrapper.apiCaller.setRequest(ListList::class.java).GETrawUrl(
                        url,
                        { cont.resume(it as ListList?) },
                        { cont.resumeWithException(it) }
                    )
                }
                // Only the first list of the response is used; isListMine(null) is true, so a
                // missing list sets currentUser to the signed-in user data and currentListData to
                // null.
                val list = response?.items?.firstOrNull()
                currentUser = if (isListMine(list)) {
                    UserData.getUserData()
                } else {
                    val owner = listOwner(list)

                    if (owner != null) {
                        // build a user from the list owner's details
                        User().apply {
                            // Only id, name and avatar are copied from the owner entry, which is
                            // enough for the URI builders to pick the public routes.
                            this.id = owner.id
                            this.name = owner.name
                            this.avatar = owner.avatar
                        }
                    } else {
                        null
                    }
                }

                currentListData.value = list
            } catch (e: Exception) {
                e.printStackTrace()
                errorData.value = e
            }
        }
    }

    /**
     * load the next page of lists and provides the updated list on `allLists`
     */
    fun loadMoreLists(): Boolean {
        // Returns true when a next page existed at call time, even though the fetch itself runs
        // later and may be skipped.
        val meta = allListsData.value?.meta
        if (hasNextPage(meta)) {
            viewModelScope.launch {
                // Loops because loadJob can be replaced by another load while this coroutine is
                // waiting in join.
                while (loadJob?.isCompleted == false) loadJob?.join()
                // Reads next only after waiting, so if a page was appended in the meantime this
                // fetches the page after it; it stops if a reload removed the paging link.
                val next = allListsData.value?.meta?.paging?.next ?: return@launch
                // A child of this coroutine is stored in loadJob, so a later reload cancels it and
                // a second loadMore call waits for it.
                loadJob = launch {
                    try {
                        appendLists(suspendCoroutine<ListList?> { cont ->
                            ApiWrapper.apiCaller.setRequest(ListList::class.java).GETrawUrl(
                                next,
                                { cont.resume(it as ListList?) },
                                { cont.resumeWithException(it) }
                            )
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorData.value = e
                    }
                }
            }

            return true
        }
        return false
    }

    /**
     * load the next page of list items and provides the updated list on `allListItems`
     */
    fun loadMoreListItems(): Boolean {
        val meta = listItemsData.value?.meta
        if (hasNextPage(meta)) {
            viewModelScope.launch {
                // Same wait-then-reread sequence as loadMoreLists, applied to the items of the
                // current list.
                while (loadJob?.isCompleted == false) loadJob?.join()
                val next = listItemsData.value?.meta?.paging?.next ?: return@launch
                loadJob = launch {
                    try {
                        appendListItems(suspendCoroutine<ListItemList?> { cont ->
                            ApiWrapper.apiCaller.setRequest(ListItemList::class.java).GETrawUrl(
                                next,
                                { cont.resume(it as ListItemList?) },
                                { cont.resumeWithException(it) }
                            )
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorData.value = e
                    }
                }
            }

            return true
        }
        return false
    }

    internal fun appendLists(moreLists: ListList?) {
        moreLists?.let { moreLists ->
            allListsData.value?.let {
                it.meta = moreLists.meta
                // The offset is taken before concatenation: with 20 lists loaded and a 20-row
                // page, it becomes 20 and items grows to 40.
                listsAppendOffset = it.getItemsCount()
                it.items = it.items.plus(moreLists.items)
                // The same object is set again so observers are notified; LiveData's setValue
                // dispatches even when the reference is unchanged.
                allListsData.value = it
            } ?: run {
                // With nothing loaded yet, the new page becomes the whole data set and the offset
                // keeps its value.
                allListsData.value = moreLists
            }
        }
    }

    internal fun appendListItems(moreLists: ListItemList?) {
        moreLists?.let { moreListItems ->
            listItemsData.value?.let {
                it.meta = moreListItems.meta
                // As in appendLists, with 30 items loaded the offset becomes 30 before the next
                // page is added.
                listItemsAppendOffset = it.getItemsCount()
                it.items = it.items.plus(moreListItems.items)
                listItemsData.value = it
            } ?: run {
                listItemsData.value = moreListItems
            }
        }
    }

    /**
     * remove a list from the loaded lists
     */
    fun removeFromAllLists(list: List) {
        val value = allListsData.value
        val remaining = value?.items?.toMutableList()
        // Every loaded list with the same id is removed; a null holder stays null and observers
        // still get a notification.
        remaining?.removeIf { it.id == list.id }
        value?.items = remaining?.toTypedArray()
        allListsData.value = value
    }

    fun toggleLike(list: List, isLiked: Boolean) {
        //only for other users
        if (!currentUser.isThisMe()) {
            // The vote is tracked as 1 for liked and 0 for unliked before the like request is
            // sent.
            trackListVoted(list, if (isLiked) 1 else 0)
            val url = buildListUri(currentUser, list)
                .buildUpon()
                .appendEncodedPath("like").build().toString()
            viewModelScope.launch {
                // Liking only happens when currentUser is not the signed-in user, so buildListUri
                // always gives the public lists/{id} route here.
                ToggleLikeLambda(url, this@ListsViewModel)()
            }
        }
    }

    fun delete(list: List) {
        val url = buildListUri(currentUser, list).toString()
        trackListDeleted(list)
        viewModelScope.launch {
            deleteList(url, list)
        }
    }

    /**
     * duplicate list to user
     *
     * @param list: list to copy
     */
    fun copy(list: List) {
        // The copy endpoint hangs off the list URI, e.g. lists/42/copy when viewing another user's
        // list.
        val url = buildListUri(currentUser, list).buildUpon().appendEncodedPath("copy").toString()
        trackListCopied(list)
        viewModelScope.launch {
            copyList(url)
        }
    }

    fun importItemsToInventory(items: Array<ListItem>) {
        val localInventoryUrl = ApiUri.buildFrom("internals", "inventory_list", "items")

        // only the product ids of items that have a product
        val commaDelimitedListOfProducts = items.asSequence()
            .filter { it?.product?.id != null }
            .map { it?.product?.id.toString() }
            .toList()

        // The ids are joined into one string, so items with product ids 5 and 9 produce
        // {"product_ids":"5,9"}; items without a product are left out.
        val json = Gson().toJson(
            mapOf(
                "product_ids" to commaDelimitedListOfProducts.joinToString(",")
            )
        )

        viewModelScope.launch {
            importItemsToInventory(
                localInventoryUrl, json, commaDelimitedListOfProducts, items
            )
        }

        // The cache flush runs as soon as the request has been launched and does not wait for the
        // request to finish.
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
    }

    fun importListToInventory(list: List) {
        val url = ApiUri.buildFrom(
            "internals", "inventory_list", "list_copy", list.id.toString()
        )

        viewModelScope.launch {
            importListToInventory(url)
        }

        // As with importItemsToInventory, the flush runs without waiting for the launched copy
        // request.
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
    }

    /**
     * update a list's details
     *
     * @param list: list to update
     */
    fun update(list: List) {
        val url = buildListUri(currentUser, list).toString()
        viewModelScope.launch {
            try {
                // The update event is posted before the request is sent; if the request fails only
                // errorData is set and the event stays delivered.
                listUpdatedEvents.value = Event(EventContent(list))
                suspendCoroutine<ListList?> { cont ->
                    ApiHelper<ListList>().updateGeneric(
                        list, url,
                        { cont.resume(it) },
                        { cont.resumeWithException(it) },
                        ListList::class.java
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                errorData.value = e
            }
        }
    }

    /**
     * add one or more items to a list
     *
     * @param list: the list to receive the items
     * @param items: the items to add to the list
     */
    fun addItemsToList(
        list: List,
        items: Array<ListItem>
    ) {
        val url = buildListItemsUri(currentUser, list).toString()
        viewModelScope.launch {
            addItemsToList(
                items,
                list,
                url
            )
        }
    }

    fun update(listItem: ListItem) {
        // The item's own list decides the URI, not selectedList or currentListData.
        val uri = buildListItemUri(currentUser, listItem.list, listItem).toString()
        viewModelScope.launch {
            updateListItemRequest(uri, listItem)
        }
    }

    fun delete(listItem: ListItem) {
        val url = buildListItemUri(currentUser, listItem.list, listItem).toString()
        viewModelScope.launch {
            deleteListItem(url, listItem)
        }
    }

    fun create(list: List, defaultListName: String) {
        val url = buildListsUri(currentUser).toString()
        list.apply {
            // A null or blank name is replaced by defaultListName before the create request, so a
            // list is never created nameless through this call.
            if (name == null || name.isBlank()) {
                name = defaultListName
            }

            viewModelScope.launch {
                createList(url, list)
            }
        }
    }

    /*tracking*/

    fun trackInventoryItemsAdded(productIds: kotlin.collections.List<String>?) {
        // One "add_item" event is sent per product id; a null list sends nothing.
        productIds?.forEach {
            TrackingBuilder.myProducts("add_item", it).track()
        }
    }

    fun trackListCreated(list: List) {
        TrackingBuilder.lists("created", list).track()
    }

    fun trackListCopied(list: List) {
        TrackingBuilder.lists("copied", list).track()
    }

    fun trackListShared(list: List) {
        TrackingBuilder.lists("shared", list).track()
    }

    fun trackListDeleted(list: List) {
        TrackingBuilder.lists("deleted", list).track()
    }

    fun trackListsListed(user: User?) {
        // The listing is tagged "mine" or "public" by the same isThisMe check that picks the URI.
        TrackingBuilder.lists("listed")
            .data(
                if (user.isThisMe())
                    "mine"
                else
                    "public"
            ).track()
    }

    fun trackListVoted(list: List, value: Int) {
        TrackingBuilder.lists("voted", list).data(value).track()
    }

    fun trackListItemsAdded(list: List, items: Array<ItemBase?>) {
        // The list is added once as screen context and stays for all events of this loop.
        Tracking.getCurrentScreen().addData(list)
        items.forEach { listItem ->
            Tracking.getCurrentScreen().clearData(Product::class.java)
            Tracking.getCurrentScreen().clearData(Category::class.java)
            Tracking.getCurrentScreen().addData(listItem)
            // Products and categories each send their own add_item event; any other item type is
            // only added as screen data and sends no event.
            if (listItem is Product) {
                Tracking.getCurrentScreen().addData(listItem.category)
                Tracking.trackEvent(
                    TrackerEvent(
                        "Products", "add_item", listItem.semanticId
                    )
                )
            } else if (listItem is Category) {
                Tracking.trackEvent(
                    TrackerEvent(
                        "Categories", "add_item", listItem.semanticId
                    )
                )
            }
        }
    }

    /**
     * Both undo methods read this single field, so it must hold the trashed list or item URL
     * matching the undo that is called; null makes either undo a no-op.
     */
    var undoDeleteUrl: String? = null

    fun undoListDelete() {
        undoDeleteUrl?.let { trashedListUrl ->
            viewModelScope.launch {
                undoListDeleteRequest(trashedListUrl)
            }
        }
    }

    fun undoListItemDelete() {
        undoDeleteUrl?.let { trashedListItemUrl ->
            viewModelScope.launch {
                undoListItemDeleteRequest(trashedListItemUrl)
            }
        }
    }

    /**
     * builds an HTML page of the user's lists and their products
     */
    fun generateHtml() {
        val myListsApi = MyListsApi.create()
        // Signals that the export has started, before any request is made.
        listsToExportState.update { true to null }
        viewModelScope.launch {
            val htmlString = buildString {
                append("<html><body>")
                // At most 1000 lists sorted by last access are exported, and for each list at most
                // 1000 items are fetched, one request per list in turn.
                val allListsData = myListsApi.getLists(limit = 1000, sort = "accessed")
                allListsData?.items?.forEach { list ->
                    append("<h1>${list.name}</h1>")

                    val items = myListsApi.getListItems(list.id.toString(), limit = 1000)
                    // Items without a product are skipped; each product becomes a link with its
                    // webUri as the target and its name as the text.
                    items?.items?.forEach { item ->
                        item?.product?.let {product ->
                            append("<li><a href='${product.webUri}'>${product.name}</a></li>")
                        }
                    }
                }
                append("</body></html>")
            }

            // Publishes the finished page and clears the in-progress flag in one update.
            listsToExportState.update { false to htmlString }
        }
    }
}
