/*
 * Shows the items of one user list as rows in a sortable, endlessly loading recycler and lets the
 * user act on the list and its items. The list comes from the fragment arguments or, when only a
 * deep-link uri is given, is loaded by id through the activity-scoped ListsViewModel. The fragment
 * observes that view model and turns each new ListItemList into search, store or product rows.
 * Deletes, undo, item edits, copies and likes go through the view model and come back as one-shot
 * events. The fragment keeps a local copy of the list, whose price sum and count it adjusts by
 * hand after item edits and removals.
 */
package se.weltania.pricespy.userlists

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Response
import com.android.volley.VolleyError

import java.math.BigDecimal

import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.adapter.ExpandableRecyclerAdapter
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.databinding.FragmentListItemsBinding
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle
import se.weltania.pricespy.share.ShareIntentBuilder
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.userlists.ui.listrows.ListRowBaseListItem
import se.weltania.pricespy.userlists.ui.listrows.ListRowListInventoryItem
import se.weltania.pricespy.userlists.ui.listrows.ListRowListItemsHeader
import se.weltania.pricespy.userlists.ui.listrows.ListRowProductListItem
import se.weltania.pricespy.userlists.ui.listrows.ListRowSearchListItem
import se.weltania.pricespy.userlists.ui.listrows.ListRowStoreListItem
import se.weltania.pricespy.util.EventObserver
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.activityViewModels
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.undoDelete
import se.weltania.pricespy.volley.ListCaches

class ListsItemsFragment : FragmentListSortableBaseRecycle<RecycleRow<*>?>(),
    Response.Listener<ListItemList>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound to the current view on each access, which must come after the view exists.
     */
    private val binding: FragmentListItemsBinding get() = FragmentListItemsBinding.bind(requireView())
    /**
     * Scoped to the activity, so other fragments of the same activity see the same list, selected
     * item and events.
     */
    private val viewModel: ListsViewModel by activityViewModels { ListsViewModel() }

    /**
     * Local copy that is replaced by the view model's current list, list-updated events and edit
     * results; most methods below dereference it with !! and so need it set first.
     */
    private var currentList: List? = null
    /**
     * Created in onViewCreated; getAdapter throws until then.
     */
    private var adapter: ExpandableRecyclerAdapter? = null

    private val currentListObserver = Observer<List?> { list ->
        handleCurrentList(list)
    }
    private val allListItemsObserver = Observer<ListItemList?> { list ->
        onAllListItemsChanged(list)
    }
    /**
     * Removes the deleted item's row (found by item id) right away, then offers undo; with an
     * empty event the bar still shows, with an empty name.
     */
    private val itemDeletedObserver = EventObserver { eventContent: ListsViewModel.EventContent ->
        val item = eventContent.listItems?.firstOrNull()
        val itemName = item?.name.orEmpty()

        if (item != null) {
            (adapter?.getItemById(item.id.toLong()) as? ListRowListInventoryItem)?.let(::deleteItem)
        }
        MessageBar.undoDelete(requireContext(), null, itemName) {
            viewModel.undoListItemDelete()
        }
    }
    /**
     * Undo restores server state, so the whole list is reloaded rather than one row re-inserted.
     */
    private val itemDeleteUndoneObserver = EventObserver<Unit> {
        invalidateData()
    }

    private val itemUpdatedObserver = EventObserver { eventContent: ListsViewModel.EventContent ->
        eventContent.listItems?.firstOrNull()?.let(::refreshItemRow)
    }

    private val listCopiedObserver = EventObserver { eventContent: ListsViewModel.EventContent ->
        MessageBar.make(requireContext()) {
            setText(getString(R.string.lists__copy_success))
            addAction(getString(R.string.lists__go_to_lists)) {
                Navigation.Helper.listItems(requireContext(), Uri.parse("pj://activity/lists_me/${eventContent.list?.id}/items"), eventContent.list, null)
            }
        }?.show()
    }

    /**
     * Only the helpful bar is refreshed here; the title and menu keep their current state.
     */
    private val listUpdatedObserver = EventObserver { eventContent: ListsViewModel.EventContent ->
        eventContent.list?.let {
            currentList = it
            updateHelpfulBar()
        }
    }

    private val listDeletedObserver = EventObserver<ListsViewModel.EventContent> { }

    /**
     * The chosen item is put on the shared view model before the settings dialog opens, so the
     * dialog can read it from there.
     */
    private val onItemSettingsClick = { listItem: ListItem ->
        viewModel.selectedListItem = listItem
        ListItemSettingsFragment.newInstance().show(childFragmentManager, "ListItemSettingsFragment")
    }

    /**
     * Saving needs an account, so logged-out users get the login sheet instead.
     */
    private val onSaveItemClick = { listItem: ListItem ->
        if(AuthManager.isLoggedIn()) {
            Navigation.Helper.myListsSelect(requireContext(), listItem)
        } else {
            Navigation.Helper.startLoginSheet(requireActivity() as AppCompatActivity, LoginSheetType.SAVE)
        }
    }

    override fun apiSortArrayKeyName(): String {
        return "list_item_ids"
    }

    /**
     * The sort endpoint is built from the segments me, lists, the list id and order; this needs
     * currentList to be set.
     */
    override fun apiSortUrl(): String {
        return ApiUri.buildFrom("me", "lists", currentList!!.id.toString(), "order")
    }

    override fun getAdKeyValue(): String {
        return ""
    }

    override val adPlacementName: String
        get() = "me_list_items_list"

    override fun getAdapter(): ExpandableRecyclerAdapter {
        return adapter!!
    }

    override fun getAppNexusData(): AppNexusData? {
        return null
    }

    override val pageType: String
        get() = "list"

    override fun getRecyclerView(): RecyclerView {
        return binding.listView
    }

    /**
     * Clears the rows and endless paging state before flushing the lists cache, so the reload
     * starts from the first page with no cached answer.
     */
    override fun invalidateData() {
        resetList()
        reloadEndlessScrollListener()

        ListCaches.flush(ApiUri.LISTS_ME_LIST)
        viewModel.reloadListItems(currentList!!)
    }

    /**
     * Pull-to-refresh is turned off while rows are being reordered in edit mode.
     */
    override fun isSwipeToRefreshEnabled(): Boolean {
        return !isInEditMode
    }

    override fun isSwipeable(row: RecycleRow<*>?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful list edit is handled; the edited list arrives under the "edited_item"
        // extra and replaces the local copy, bar, title and rows.
        if (requestCode == ListsActivity.LIST_EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val editedList: List? = data!!.getSerializableExtra("edited_item") as? List
            editedList?.let {
                currentList = it
                updateHelpfulBar()
                activityBase?.setTitle(currentList!!.name)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance, and with it currentList, across configuration changes.
        retainInstance = true
        // A list passed in the arguments is pushed to the view model, whose observer in
        // onViewCreated then loads its items.
        currentList = getBundleItemBase(List::class.java) as? List
        currentList?.let {
            viewModel.setCurrentList(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_list_settings, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_items, container, false)
    }

    override fun onEmptyResponse(): RecycleRow<*> {
        return ListRowEmptyContentRecycle(activity, R.drawable.illo_lists_list_empty, R.string.no_content__lists_me_items_title, R.string.no_content__lists_me_items_description)
    }

    /**
     * Stores what loadMoreListItems returns, which the base class keeps in loadedByEndless.
     */
    override fun onEndlessLoad() {
        loadedByEndless = viewModel.loadMoreListItems()
    }

    override fun onItemsChanged(count: Int) {}

    /**
     * The super result is always returned, whichever action ran.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.ac_editList -> {
                currentList?.let {
                    ListSettingsFragment.newInstance().show(childFragmentManager, "ListSettingsFragment")
                }
            }

            item.itemId == R.id.ac_copyList -> {
                viewModel.copy(currentList!!)
            }

            item.itemId == R.id.ac_compareListItems -> {
                compareItems()
            }
            item.itemId == R.id.ac_shareList -> {
                startActivity(ShareIntentBuilder.getIntentChooser(requireActivity(), currentList?.name, currentList?.name, viewModel.sharingUrl(currentList)))
                currentList?.let {
                    viewModel.trackListShared(it)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Nothing is changed while no list is known. The owner sees edit and compare; others see share
     * and compare, plus copy only when logged in.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        currentList?.let { list ->
            if (viewModel.isListMine(list)) {
                menu.findItem(R.id.ac_editList).isVisible = true
                menu.findItem(R.id.ac_copyList).isVisible = false
                menu.findItem(R.id.ac_shareList).isVisible = false
                menu.findItem(R.id.ac_compareListItems).isVisible = true
            } else {
                menu.findItem(R.id.ac_editList).isVisible = false
                menu.findItem(R.id.ac_copyList).apply {
                    isVisible = AuthManager.isLoggedIn()
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
                menu.findItem(R.id.ac_shareList).isVisible = true
                AuthManager.isLoggedIn()
                menu.findItem(R.id.ac_compareListItems).isVisible = true
                AuthManager.isLoggedIn()
            }
        }
    }

    override fun onRefresh() {
        val list = currentList ?: return
        ListCaches.flush(ApiUri.LISTS_ME_LIST, list.id)
        invalidateData()
        reloadEndlessScrollListener()
    }

    /**
     * Skips all work once the fragment is detached; the second check keeps the title and the base
     * handling from running if it was detached during binding.
     */
    override fun onResponse(response: ListItemList?) {
        if (activity == null) {
            return
        }
        getAdapter().countHeaders()
        if(response!=null)
            bindItems(response)

        if (activity == null) {
            return
        }
        currentList?.name?.let { setTitle(it)}

        super.onResponse(response)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(ScreenViewData.listPage(if (viewModel.currentUser.isThisMe()) "My List" else "User List"))
    }

    /**
     * Only list item rows can be deleted; other rows such as the header are ignored.
     */
    override fun onSwiped(row: RecycleRow<*>?) {
        if (row is ListRowBaseListItem<*>) {
            deleteItem(row)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing the current list delivers its present value at once, which starts the first
        // item load.
        viewModel.currentList.observe(viewLifecycleOwner, currentListObserver)
        viewModel.allListItems.observe(viewLifecycleOwner, allListItemsObserver)
        viewModel.itemDeletedFromList.observe(viewLifecycleOwner, itemDeletedObserver)
        viewModel.itemDeleteUndone.observe(viewLifecycleOwner, itemDeleteUndoneObserver)
        viewModel.itemUpdated.observe(viewLifecycleOwner, itemUpdatedObserver)
        viewModel.listCopied.observe(viewLifecycleOwner, listCopiedObserver)
        viewModel.listUpdated.observe(viewLifecycleOwner, listUpdatedObserver)
        viewModel.listDeleted.observe(viewLifecycleOwner, listDeletedObserver)
        // A list that fails to load (e.g. an unknown id) shows the base's error row.
        viewModel.error.observe(viewLifecycleOwner, Observer<Exception?> { it?.let { e -> onErrorResponse(e as? VolleyError ?: VolleyError(e)) } })

        // The adapter must exist before the base class gets it and before swipe-refresh is set up.
        adapter = ExpandableRecyclerAdapter(this)
        setAdapter(adapter)
        itemsIsSet()
        initSwipeRefresh(binding.viewSwipeRefresh, true, this)

        ViewCompat.setBackground(binding.viewListHelpfulBar, AppCompatResources.getDrawable(requireContext(), R.drawable.background_divider_top))

        binding.viewListHelpfulToggle.setOnClickListener { onLikeToggled(binding, it) }

        // When we launch ListsItemsFragment from a deeplink, the uri is only set and not the full list.
        // Trigger a list load if we need it.
        if (currentList == null && viewModel.currentList.value == null && uri != null) {
            // Takes the path segment right after "lists" of the uri's API url as the list id, e.g.
            // lists_me/42/items gives ["me", "lists", "42", "items"], index 2 and id "42". If
            // "lists" is absent, indexOf returns -1, the index becomes 0 and no load starts.
            val apiSegments = Uri.parse(apiUri).pathSegments
            val listIdIndex = apiSegments.indexOf("lists") + 1
            if (listIdIndex > 0) viewModel.loadListById(apiSegments[listIdIndex])
        }
    }

    /**
     * Collects the product of each loaded item, skipping items without one, and joins their ids
     * with commas. For example, products 12 and 34 give the uri products/12,34/compare. Fewer than
     * two products only shows a toast.
     */
    private fun compareItems() {
        val productArray = ArrayList<Product>()
        productArray.addAll(viewModel.allListItems.value?.items?.mapNotNull { it?.product } ?: emptyList())
        val url = productArray.joinToString(",") { it.id.toString() }

        if (productArray.size >= 2) {
            Navigation.Builder(activity)
                    .uri("products", url, "compare")
                    .putSerializable("products", productArray)
                    .title(Resource.String(activity, R.string.compare))
                    .start()
        } else {
            Toast.makeText(activity, R.string.compare__two_minimum, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The like state is kept locally: with no record the list gets one more like and a record of
     * 1, otherwise one like less and the record is cleared. The view model is then told the new
     * state.
     */
    private fun onLikeToggled(binding: FragmentListItemsBinding, view: View) {
        val liked = if (UserData.likedList(currentList?.id.toString()) == null) {
            currentList!!.likes++
            UserData.setListLikeLocal(currentList?.id.toString(), 1)
            binding.viewListHelpfulToggle.isSelected = true
            true
        } else {
            currentList!!.likes--
            UserData.setListLikeLocal(currentList?.id.toString(), null)
            binding.viewListHelpfulToggle.isSelected = false
            false
        }

        binding.viewListHelpfulToggle.setHelpfulCount(currentList!!.likes)

        viewModel.toggleLike(currentList!!, liked)
    }

    /**
     * Every non-null list from the view model refreshes the bar and the menu and reloads its
     * items; a null list only clears the local copy.
     */
    private fun handleCurrentList(list: List?) {
        currentList = list

        list?.let {
            updateHelpfulBar()
            activity?.invalidateOptionsMenu()

            viewModel.reloadListItems(it)
        }
    }

    private fun onAllListItemsChanged(list: ListItemList?) {
        this.onResponse(list)
    }

    /**
     * Only rows from listItemsAppendOffset up to itemsCount are built, so an offset of 20 and 35
     * items gives rows 20 to 34 (15 rows). Null items are skipped, and types other than search,
     * category, store and product add no row. The loop index is the position logged with each
     * click.
     */
    private fun bindItems(response: ListItemList) {
        val rows = mutableListOf<RecycleRow<*>>()

        if (response.itemsCount > 0) {
            updateSortHeader(currentList, response.meta.sorting)

            for (index in viewModel.listItemsAppendOffset until response.itemsCount) {
                val item = response.items[index] ?: continue
                item.list = currentList

                // Owners get the settings callback and no save callback; others get the reverse.
                val listMine = viewModel.isListMine(currentList)
                val goToSettings = if (listMine) { onItemSettingsClick } else { null }
                val goToSaveItem = if (listMine) { null } else { onSaveItemClick }

                when (item.type) {
                    "search", "category" -> {
                        val goToCategory = { listItem: ListItem ->
                            Analytics.logEvent(NavigationClickData.category(ContentGroup.USER, index))
                            Navigation.Helper.categories(context, listItem.search, true, true, true)
                        }
                        rows.add(ListRowSearchListItem(requireContext(), item, goToCategory, goToSettings))
                    }

                    "store" -> {
                        val goToStore = { listItem: ListItem ->
                            Analytics.logEvent(NavigationClickData.shop(ContentGroup.USER, index))
                            Navigation.Builder(this.context)
                                    .uri("stores", listItem.store.id.toString())
                                    .serializable(listItem.store)
                                    .start()
                                    .let { return@let }
                        }
                        rows.add(ListRowStoreListItem(requireContext(), item, goToStore, goToSettings))
                    }

                    "product" -> {
                        val goToProduct = { listItem: ListItem ->
                            Analytics.logEvent(NavigationClickData.productList(ContentGroup.USER, index))
                            Navigation.Helper.products(context, listItem.product)
                        }
                        // Badges come from the local alert record and the product's deal field.
                        val hasUserAlert = UserData.userProductAlert(item.product.id) != null
                        val hasActiveDeal = item.product.productDeal != null
                        rows.add(ListRowProductListItem(requireContext(), item, hasUserAlert, hasActiveDeal, goToProduct, goToSettings, goToSaveItem))
                    }
                }
            }
        }
        setItems(rows)
    }

    /**
     * The view model delete and the row removal happen together, and the local sums are adjusted
     * without a reload.
     */
    private fun deleteItem(row: ListRowBaseListItem<*>) {
        viewModel.delete(row.getItem())
        adapter?.deleteItem(row.position)
        updateSumsAfterRemoval(row.getItem())
        activityBase?.currentScreen?.let { trackerScreen ->
            Tracking.trackEvent(TrackerEvent("user", "list", "delete_item", null, false, trackerScreen))
        }
    }

    /**
     * The first call adds the header with a sort picker; picking a sort stores it and reloads all
     * items. Later calls update the header already in place.
     */
    private fun updateSortHeader(list: List?, sorting: Meta.Sorting?) {
        if (adapter?.countHeaders() == 0) {
            adapter?.addHeader(ListRowListItemsHeader(requireContext(), currentList, sorting) { selectedSorting ->
                viewModel.selectedListItemsSort = selectedSorting
                invalidateData()
            })
        } else {
            (adapter?.headers?.get(0) as? ListRowListItemsHeader)?.update(list, sorting)
        }
    }

    /**
     * Shown only to logged-in users viewing someone else's list, with the toggle selected when a
     * local like is recorded.
     */
    private fun updateHelpfulBar() {
        binding.apply {
            viewListHelpfulBar.visibility = if (!viewModel.isListMine(currentList!!) && AuthManager.isLoggedIn()) View.VISIBLE else View.GONE
            viewListHelpfulToggle.apply {
                setHelpfulCount(currentList!!.likes)
                isSelected = UserData.likedList(currentList!!.id.toString()) != null
            }
        }
    }

    /**
     * Replaces the old contribution of the item with the new one. For example, a sum of 500 with
     * the old item at 100 × 2 and the new quantity 3 gives 500 − 200 + 300 = 600. An item not
     * among the loaded ones leaves the sum unchanged.
     */
    private fun refreshItemRow(listItem: ListItem) {
        var currentPrice = viewModel.allListItems.value?.items?.firstOrNull { it.id == listItem.id }

        if (currentPrice != null) {
            calculatePriceWithout(currentPrice)
                    ?.let {
                        currentList!!.items.priceSum = it + (listItem.product.anyPrice?.multiply(BigDecimal.valueOf(listItem.quantity.toLong())) ?: BigDecimal.ZERO)
                    }
            //force recalculation of sumRow
            updateSortHeader(currentList, null)
        }

        (adapter?.getItemById(listItem.id.toLong()) as ListRowBaseListItem<*>).refreshWithItem(listItem)
    }

    /**
     * The price is subtracted when it can be computed, and the count never goes below zero.
     */
    private fun updateSumsAfterRemoval(listItem: ListItem) {
        (calculatePriceWithout(listItem))?.let { currentList!!.items.priceSum = it }
        currentList!!.items.count = maxOf(currentList!!.items.count - 1, 0)

        //force recalculation of sumRow
        updateSortHeader(currentList, null)
    }

    /**
     * Calculates the price sum of List without the price for listItem
     *
     * @param listItem item to calculate price to remove
     * @return price without listItem
     */
    private fun calculatePriceWithout(listItem: ListItem): BigDecimal? {
        // Gives null for an item without a product, or when the lookup hits a null. For example, a
        // sum of 500 minus an item at 100 × 2 gives 300; a missing price subtracts zero.
        return listItem.product?.let { product: Product ->
            try {
                val priceSumTemp = currentList!!.items.priceSum
                val itemSum = listItem.product.anyPrice
                        ?.multiply(BigDecimal.valueOf(listItem.quantity.toLong()))
                        ?: BigDecimal.ZERO

                priceSumTemp.subtract(itemSum)
            } catch (nl: NullPointerException) {
                null
            }
        }
    }

    companion object {
        const val TAG = "ListsItemsFragment"

        /**
         * Both arguments are optional. Without a list, the uri's API url must contain a "lists"
         * segment followed by the id (lists/42 and lists_me/42/items both do).
         */
        fun newInstance(uri: Uri?, list: List?): ListsItemsFragment {
            // The uri and the list are stored in the fragment arguments, where onCreate and
            // onViewCreated read them back.
            return FragmentBuilder(ListsItemsFragment()).uri(uri).serializable(list).build() as ListsItemsFragment
        }
    }
}
