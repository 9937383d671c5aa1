/*
 * Shows the items of the user's current list as swipeable, sortable rows. The list comes from an
 * activity-level ListsViewModel through LiveData observers: a new current list is stored in `list`
 * and triggers an item reload, and each item response is turned into rows or an empty-state row by
 * onResponse. Deletes, undo, item updates and imports also go through the view model's events and
 * methods. After a delete or an update, the fragment patches the cached price sum and count on
 * `list` itself instead of refetching. The adapter is created in onActivityCreated, and observers
 * are registered in onCreateView against the view lifecycle.
 */
package se.weltania.pricespy.userlists

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.math.BigDecimal
import kotlin.collections.firstOrNull
import kotlin.math.max
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.adapter.ExpandableRecyclerAdapter
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.userlists.ui.listrows.ListRowBaseListItem
import se.weltania.pricespy.userlists.ui.listrows.ListRowEmptyInventory
import se.weltania.pricespy.userlists.ui.listrows.ListRowListInventoryItem
import se.weltania.pricespy.util.EventObserver
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.activityViewModels
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.undoDelete
import se.weltania.pricespy.volley.ListCaches

@StabilityInferred(parameters = 0)
class ListInventoryFragment : FragmentListSortableBaseRecycle<RecycleRow<*>>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        @JvmStatic
        fun newInstance(): ListInventoryFragment {
            // The builder's result is cast back to this fragment type.
            return FragmentBuilder(ListInventoryFragment()).build() as ListInventoryFragment
        }
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: ExpandableRecyclerAdapter? = null
    /**
     * Current list from the view model, null until currentList emits; refresh, price sums and the
     * sort URL all read it.
     */
    private var list: List? = null

    private val listsViewModel: ListsViewModel by activityViewModels { ListsViewModel() }

    private val allListItemsObserver = Observer<ListItemList?> { response ->
        onAllListItemsChanged(response)
    }

    private val currentListObserver = Observer<List?> { list ->
        onCurrentListChanged(list)
    }

    /**
     * Only the first item carried by the event gets its row and price sum refreshed.
     */
    private val itemUpdatedObserver =
        EventObserver<ListsViewModel.EventContent> { content ->
            content.listItems?.firstOrNull()?.let { refreshItemRow(it) }
        }

    /**
     * Opens ListsFragment in SELECT mode in the listsFragment container, on the back stack so Back
     * returns here; the empty-state row triggers this action.
     */
    private val selectListAction: () -> Unit = {
        val url = Uri.parse("pj://activity/lists_me/?sort=accessed")
        val resource = Resource.String(requireContext(), R.string.lists__select_list)
        val fragment = ListsFragment.newInstance(
            url, resource, mode = ListsFragment.Mode.SELECT
        )

        parentFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.listsFragment, fragment)
            .commit()
    }

    /**
     * The position is the index into the response items captured in addItemRows and is sent with
     * the analytics click event.
     */
    private val onItemClick = { listItem: ListItem, position: Int ->
        Analytics.logEvent(
            data = NavigationClickData.productList(ContentGroup.USER, position)
        )

        Navigation.Helper.products(context, listItem.product)
    }

    private val onWriteReview = { listItem: ListItem ->
        Navigation.Helper.productUserReviewWrite(requireContext(), listItem.product)
    }

    /**
     * The chosen item is stored on the shared view model before the settings dialog is shown as a
     * child fragment.
     */
    private val onItemSettings = { listItem: ListItem ->
        listsViewModel.selectedListItem = listItem
        ListItemSettingsFragment.newInstance()
            .show(childFragmentManager, "ListItemSettingsFragment")
    }

    /**
     * Removes the row whose adapter id matches the deleted item's id, if such a row exists; the
     * undo bar is shown either way.
     */
    private val itemDeletedObserver = EventObserver<ListsViewModel.EventContent> { content ->
        val item = content.listItems?.firstOrNull()
        // Stays empty when the event carries no item, so the undo bar then shows no object name.
        var tag = ""

        item?.let {
            tag = it.name

            (adapter?.getItemById(it.id.toLong()) as? ListRowListInventoryItem)?.let { row ->
                deleteItem(row)
            }
        }

        MessageBar.undoDelete(
            context = requireContext(),
            objectName = tag
        ) {
            // Undo goes through the view model; its itemDeleteUndone event then reloads the list.
            listsViewModel.undoListItemDelete()
        }
    }

    private val itemDeleteUndoneObserver = EventObserver<Unit> {
        // The removed row is not put back locally; the whole current list is reloaded instead.
        listsViewModel.reloadCurrentList()
    }

    override fun getAdapter(): ExpandableRecyclerAdapter? = adapter

    /**
     * No ad key value and no AppNexus data are supplied for this page.
     */
    override fun getAdKeyValue(): String = ""
    override val adPlacementName get() = "me_list_items_list"
    override fun getAppNexusData(): AppNexusData? = null
    override val pageType get() = "list"
    override fun getRecyclerView(): RecyclerView? = recyclerView
    /**
     * Every row may be swiped, but onSwiped acts only on inventory item rows.
     */
    override fun isSwipeable(row: RecycleRow<*>?): Boolean = true
    /**
     * Empty results are handled by showEmptyState in onResponse rather than by a base-class row.
     */
    override fun onEmptyResponse(): RecycleRow<*>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // LiveData observers deliver only once the view lifecycle is started, which comes after
        // this point, so onResponse finds the adapter set.
        adapter = ExpandableRecyclerAdapter(this)
        setAdapter(adapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A list picked from list selection comes back as the serializable "list" extra; the lists
        // cache is flushed before the import.
        if (requestCode == ListsFragment.LIST_SELECT_LIST && resultCode == Activity.RESULT_OK) {
            val importedList = data?.getSerializableExtra("list") as? List
            importedList?.let {
                ListCaches.flush(ApiUri.LISTS_ME_LIST)
                listsViewModel.importListToInventory(importedList)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list_items, container, false)

        recyclerView = view.findViewById(R.id.listView)

        listsViewModel.allListItems.observe(viewLifecycleOwner, allListItemsObserver)
        listsViewModel.currentList.observe(viewLifecycleOwner, currentListObserver)
        listsViewModel.itemDeletedFromList.observe(viewLifecycleOwner, itemDeletedObserver)
        listsViewModel.itemDeleteUndone.observe(viewLifecycleOwner, itemDeleteUndoneObserver)
        listsViewModel.itemUpdated.observe(viewLifecycleOwner, itemUpdatedObserver)

        initSwipeRefresh(view.findViewById(R.id.view_swipe_refresh), true, this)
        return view
    }

    override fun onEndlessLoad() {
        // The view model's return value is stored in the base class's loadedByEndless flag.
        loadedByEndless = listsViewModel.loadMoreListItems()
    }

    override fun onItemsChanged(count: Int) {
        // NOP
    }

    override fun onRefresh() {
        // Without a current list nothing can be reloaded, so the refresh spinner is stopped at
        // once.
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
        list?.let {
            listsViewModel.reloadListItems(it)
        } ?: run {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    fun onResponse(response: ListItemList?) {
        // Responses arriving after the fragment has left its activity are ignored.
        if (activity == null) return

        // A null response changes no rows but still resets loading state and the spinner.
        when {
            response != null && response.itemsCount == 0 -> showEmptyState()
            response != null -> addItemRows(response)
        }

        adapter?.setStateNormal()
        swipeRefreshLayout?.isRefreshing = false
        onFragmentDataResponse(this)
        activityBase?.onResponse(response)
        // The ad is inserted after the rows have been set.
        insertAd()

        attemptScrollToTop()
    }

    override fun onResume() {
        super.onResume()

        Analytics.logEvent(data = ScreenViewData.listPage("My Products"))

        setTitle(Resource.String(requireContext(), R.string.lists__inventory))

        // Until a current list arrives, each resume shows the empty-state row.
        list ?: showEmptyState()
    }

    override fun onSwiped(row: RecycleRow<*>?) {
        if (row is ListRowListInventoryItem) {
            deleteItem(row)
        }
    }

    /**
     * The view model delete, tracking, row removal by adapter position and the local sum and count
     * update run in this order.
     */
    private fun deleteItem(row: ListRowListInventoryItem) {
        listsViewModel.delete(row.getItem())
        TrackingBuilder.myProducts("remove_item", row.getItem().product.id.toString()).track()
        adapter?.deleteItem(row.position)
        updateSumAfterRemoval(row.getItem())
    }

    // Price sum of the current list without the given item, or null when it can't be computed
    private fun priceSumWithout(listItem: ListItem): BigDecimal? {
        // Example: a priceSum of 500 minus a regular price of 100 times a quantity of 2 gives 300;
        // a null list, items collection or price ends in null instead.
        if (listItem.product == null) return null
        return try {
            list!!.items.priceSum.subtract(
                listItem.product.price.regular.multiply(listItem.quantity.toBigDecimal())
            )
        } catch (e: NullPointerException) {
            null
        }
    }

    private fun onAllListItemsChanged(response: ListItemList?) {
        onResponse(response)
    }

    private fun onCurrentListChanged(list: List?) {
        this.list = list

        reloadListItemsAndTrack()
    }

    /**
     * The tracking event below is sent even when there is no list and nothing is reloaded.
     */
    private fun reloadListItemsAndTrack() {
        list?.let {
            adapter?.setStateLoading()

            loadedByEndless = false

            listsViewModel.reloadListItems(it)
        }

        // Elvis binds tighter than the comparison, so this reads (count ?: 0) <= 0, and a null
        // list counts as empty.
        val isEmpty = list?.items?.count ?: 0 <= 0

        if (isEmpty) {
            TrackingBuilder.myProducts("onboarding", "viewed", false).track()
        } else {
            TrackingBuilder.myProducts("listed").track()
        }
    }

    private fun addItemRows(response: ListItemList) {
        val rows = mutableListOf<RecycleRow<*>>()

        if (response.itemsCount > 0) {
            // Rows are built only from the append offset on; with an offset of 20 and an
            // itemsCount of 35, indices 20 to 34 give at most 15 rows.
            val offset = listsViewModel.listItemsAppendOffset

            for (i in offset until response.itemsCount) {
                // Null entries and items whose type is not "product" are skipped; each kept item
                // gets the current list attached.
                response.items[i]?.let { item ->
                    item.list = list

                    if (item.type == "product") {
                        rows.add(
                            ListRowListInventoryItem(
                                requireContext(),
                                item,
                                UserData.userProductReviewGrade(item.product.id),
                                onItemSettings,
                                { onItemClick(it, i) },
                                onWriteReview
                            )
                        )
                    }
                }
            }
        }

        setItems(rows)
    }

    /**
     * Replaces all rows with a single empty-state row whose action opens list selection.
     */
    private fun showEmptyState() {
        adapter?.clear()
        adapter?.addItem(ListRowEmptyInventory(requireContext(), selectListAction))
        notifyDataSetChanged()
    }

    private fun updateSumAfterRemoval(listItem: ListItem) {
        priceSumWithout(listItem)?.let {
            list?.items?.priceSum = it
        }

        // The count is floored at zero, so a count of 0 or null stays 0.
        list?.items?.count = max(list?.items?.count?.minus(1) ?: 0, 0)
    }

    /**
     * The old copy of the item from allListItems supplies the price to subtract; the updated
     * item's anyPrice times its quantity is then added.
     */
    private fun refreshItemRow(listItem: ListItem) {
        val item = listsViewModel.allListItems.value?.items?.find { it.id == listItem.id }

        var priceWithout: BigDecimal? = null

        item?.let {
            priceWithout = priceSumWithout(it)
        }

        // Example: a sum of 500, minus the old 100 × 2, gives 300; plus a new 120 × 3 gives 660. A
        // null anyPrice adds zero, and an item not found leaves the sum unchanged.
        priceWithout?.let {
            val multiplied = listItem.product.anyPrice?.multiply(listItem.quantity.toBigDecimal()) ?: java.math.BigDecimal.ZERO
            list?.items?.priceSum = it.add(multiplied)
        }

        (adapter?.getItemById(listItem.id.toLong()) as? ListRowBaseListItem<*>)?.apply {
            refreshWithItem(listItem)
        }
    }

    /**
     * New sort orders are sent to the path me/lists/<list id>/order, with the ids under
     * list_item_ids.
     */
    override fun apiSortUrl(): String = ApiUri.buildFrom("me", "lists", list?.id.toString(), "order")

    override fun apiSortArrayKeyName(): String = "list_item_ids"
}
