/*
 * Shows the signed-in user's lists in a sortable, pageable recycler and lets the user open a list,
 * open the inventory, create a list, or pick a target list for pending items. All data comes from
 * a ListsViewModel scoped to the hosting activity: the fragment asks it to reload or page, and
 * rebuilds rows from the LiveData it observes. The view model also sends one-shot events for
 * added, updated and deleted lists, which patch single rows in place. Mode decides what a click
 * does: OPEN navigates to the list, while SELECT imports the view model's pending itemsToAdd into
 * the clicked list or the inventory. Arguments are written by newInstance and read back in
 * onCreate.
 */
package se.weltania.pricespy.userlists

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton

import java.io.Serializable

import se.weltania.pricespy.R
import se.weltania.pricespy.start.IndexActivity
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListCreateItem
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.listrows.ModuleLastVisitedProducts
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle
import se.weltania.pricespy.userlists.ListsViewModel.EventContent
import se.weltania.pricespy.userlists.ui.listrows.ListRowList
import se.weltania.pricespy.userlists.ui.listrows.ListRowListInventory
import se.weltania.pricespy.userlists.ui.listrows.ListRowListsOnboardingHeader
import se.weltania.pricespy.userprofile.UserProfileActivity
import se.weltania.pricespy.util.EventObserver
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.UriModifier
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.volley.ListCaches

class ListsFragment : FragmentListSortableBaseRecycle<RecycleRow<*>>(), SwipeRefreshLayout.OnRefreshListener {

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerAdapter? = null
    /**
     * Local copy of the view model's current list, kept up to date by onCurrentListChanged and
     * read by onListClick to choose between importing and adding.
     */
    private var currentList: List? = null

    /**
     * The initial true never takes effect, because onCreate overwrites this with the argument
     * value, which defaults to false.
     */
    private var includeInventory = true
    private var allowCreate = true
    private var mode = Mode.OPEN
    enum class Mode {
        SELECT,
        OPEN
    }

    // <editor-fold desc="Lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode is stored by enum name in newInstance, so valueOf round-trips it; a string that
        // matches no constant would make valueOf throw.
        mode = Mode.valueOf(getBundleString(MODE, Mode.OPEN.name))
        includeInventory = getBundleBoolean(INCLUDE_INVENTORY, false)
        allowCreate = getBundleBoolean(ALLOW_CREATE, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.DialogWhiteBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_lists, container, false)
            .also { view ->
                (lifecycleActivity as? ListsActivity)?.setAppBarMode(false, false)

                recyclerView = view.findViewById(R.id.itemsList)
                initSwipeRefresh(view, true, this)

                view.findViewById<View>(R.id.toolbar_lists_create)?.visibility =
                    if (allowCreate) View.VISIBLE else View.GONE
                view.findViewById<MaterialButton>(R.id.button_lists_create)
                    .apply {
                        visibility = if (allowCreate) View.VISIBLE else View.GONE
                        setOnClickListener(::onCreateButtonClick)
                    }

                // Adds 8dp of space below every row; the size is looked up again on each call
                // rather than cached.
                recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                        outRect.bottom = Resource.DimensionPX(requireContext(), R.dimen.padding_8dp)
                    }
                })
            }
    }

    private fun onCreateButtonClick(view: View) {
        createListHandler()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mode == Mode.SELECT) {
            setTitle(Resource.String(lifecycleActivity, R.string.lists__select_list))
        }

        // The adapter is kept across view recreation, so the rows survive while only the
        // RecyclerView is rebuilt.
        if (adapter == null) {
            adapter = RecyclerAdapter(this)
        }
        setAdapter(adapter)

        // Observers are bound to viewLifecycleOwner so they are dropped with the view; null values
        // from allLists and error are ignored.
        viewModel.allLists.observe(viewLifecycleOwner, Observer<ListList?> { it?.let(::onAllListsLoaded) })
        viewModel.error.observe(viewLifecycleOwner, Observer<Exception?> { it?.let(::onError) })
        viewModel.currentList.observe(viewLifecycleOwner, Observer<List?>(::onCurrentListChanged))
        viewModel.itemsAddedToList.observe(viewLifecycleOwner, EventObserver(itemsAddedObserver))
        viewModel.listUpdated.observe(viewLifecycleOwner, EventObserver(listUpdatedObserver))
        viewModel.listDeleted.observe(viewLifecycleOwner, EventObserver(listDeletedObserver))
    }

    override fun onStart() {
        super.onStart()

        // Loads from the uri only when nothing is shown yet, so returning to a populated fragment
        // does not start a second load here.
        if (uri != null && !hasContent()) {
            onUriChange(uri)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so changes made on other screens show up when the user comes back.
        invalidateData()
    }
    // </editor-fold>

    // The view model is shared with the hosting activity
    private val viewModel: ListsViewModel by lazy {
        // The factory ignores modelClass and always builds a ListsViewModel, so the unchecked cast
        // is only sound because ListsViewModel is the class requested.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ListsViewModelFactory.invoke() as T
        }).get(ListsViewModel::class.java)
    }

    /**
     * Rows cannot be swiped, and empty results get their own rows from showEmptyState rather than
     * a row from this hook.
     */
    override fun isSwipeable(row: RecycleRow<*>?) = false
    override fun onEmptyResponse(): RecycleRow<*>? = null
    override fun onItemsChanged(count: Int) {}

    override fun invalidateData() {
        resetList()
        reloadEndlessScrollListener()

        // Flushes the cached lists response so the reload that follows fetches fresh data.
        ListCaches.flush(ApiUri.LISTS_ME_LIST)
        loadedByEndless = false
        viewModel.reloadLists()
    }

    // <editor-fold desc="RecyclerViewBaseFragment">
    override fun apiSortUrl(): String = ApiUri.buildFrom("me", "lists", "order")
    override fun apiSortArrayKeyName(): String = "list_ids"

    override fun getAdapter(): RecyclerAdapter? = adapter
    override fun getRecyclerView(): RecyclerView? = recyclerView

    override val adPlacementName get() = "me_lists_list"
    override fun getAppNexusData(): AppNexusData? = null
    override fun getAdKeyValue() = ""
    override val pageType get() = "lists"
    override fun onSwiped(row: RecycleRow<*>?) { }
    // </editor-fold>

    // <editor-fold desc="Listener implementations">
    override fun onRefresh() = invalidateData()

    override fun onEndlessLoad() {
        // Records whether the view model actually started another page load.
        loadedByEndless = viewModel.loadMoreLists()
    }

    private fun onAllListsLoaded(lists: ListList) = onResponse(lists)

    fun onResponse(response: ListList) {
        // Responses that arrive after the fragment has been detached are dropped.
        if (lifecycleActivity == null)
            return
        if (response.itemsCount == 0)
            showEmptyState() else parseResponse(response)

        adapter?.setStateNormal()
        swipeRefreshLayout?.isRefreshing = false
        onFragmentDataResponse(this)
        activityBase?.onResponse(response)
        insertAd()

        attemptScrollToTop()
    }

    private fun onCurrentListChanged(list: List?) {
        currentList = list
    }

    private fun onError(exception: Exception) {
        // Any exception that is not already a VolleyError is wrapped in one so the shared error
        // handler can take it.
        onErrorResponse(exception as? VolleyError ?: VolleyError(exception))
    }

    // </editor-fold>

    // <editor-fold desc="Parsing">
    fun parseResponse(response: ListList) {
        var inventoryAdded = false

        // listsAppendOffset is how many lists are already shown. Zero means a first load, so the
        // rows are rebuilt from scratch.
        if (viewModel.listsAppendOffset == 0) // if paging, append, don't reset
            resetList()
        // The response holds every list loaded so far, so only the tail is new. For example,
        // offset 20 with itemsCount 35 gives 15, and only the last 15 lists become rows. A
        // negative result would make takeLast throw.
        val addedLists = response.itemsCount - viewModel.listsAppendOffset

        for (list in response.items.takeLast(addedLists)) {
            // The inventory row always goes to the top, and only on the first page. Inventory
            // lists are skipped entirely when includeInventory is false.
            if (list.isInventory && includeInventory && viewModel.listsAppendOffset == 0) {
                inventoryAdded = true
                adapter?.addItem(
                    0,
                    ListRowListInventory(requireContext(), list, mode, onInventoryListClick),
                    false
                )

            } else if (!list.isInventory) {
                // The settings action is offered only for the user's own lists and only in OPEN
                // mode; otherwise the row gets no settings callback.
                val onSettingsClick: ((List?) -> Unit)? = if (viewModel.isListMine(list) && mode == Mode.OPEN) {
                    onListSettingsClick
                } else {
                    null
                }
                adapter?.addItem(
                    ListRowList(requireContext(), list, onListClick, onSettingsClick),
                    false
                )
            }
        }
        // If the first page held no inventory list, a placeholder inventory row with a null list
        // still appears at the top.
        if (!inventoryAdded && includeInventory && viewModel.listsAppendOffset == 0) {
            adapter?.addItem(0, ListRowListInventory(requireContext(), null, mode, onInventoryListClick), false)
        }
        // Rows were added with the last argument false, and one refresh follows once the whole
        // batch is in.
        notifyDataSetChanged()
    }

    // </editor-fold>

    private fun showEmptyState() {
        resetList()

        // The onboarding header goes first; the recently viewed products module is added below it
        // only when there is product history.
        adapter?.addItem(0, ListRowListsOnboardingHeader(requireContext()), false)

        if (ModuleLastVisitedProducts.hasProductHistory(lifecycleActivity)) {
            adapter?.addItem(
                ModuleLastVisitedProducts(this, R.drawable.ic_heart_outline, { row ->
                    (row.item as? Product)?.let {
                        // Picking a recent product stores it as the pending item in the view
                        // model, then opens the create-list dialog.
                        viewModel.itemsToAdd = arrayOf(ListItem.createProductItem(it))
                        createListHandler()
                    }
                })
            )
        }

        notifyDataSetChanged()
    }

    //<editor-fold desc="Event dispatching">
    private val itemsAddedObserver: (EventContent) -> Unit = {
        it.list?.let(::updateList)

        if (lifecycleActivity !is IndexActivity) {
            // Outside IndexActivity, adding items finishes the selection: the list and the added
            // items are returned as the activity result, and the fragment closes.
            val intent = Intent()
            intent.putExtra("list", it.list)
            intent.putExtra("list_items", it.listItems as Serializable?)
            lifecycleActivity?.apply {
                setResult(ListsActivity.RESULT_OK_PRODUCTS_ADDED, intent)
            }
            closeFragment()
        }
    }

    /** Called from the list -> list listing
     */
    private fun addItemsToList(list: List?) {
        // Does nothing when no list was clicked or when there are no pending items.
        list ?: return
        if (!viewModel.itemsToAdd.isNullOrEmpty())
            viewModel.addItemsToList(list, viewModel.itemsToAdd!!)
    }

    /** Imports the pending items into the inventory.
     */
    private fun importItemsToInventory() {
        if (!viewModel.itemsToAdd.isNullOrEmpty())
            viewModel.importItemsToInventory(viewModel.itemsToAdd!!)
    }

    private fun createListHandler() {
        // A fresh, empty List becomes the current list, so the settings dialog, which shares this
        // activity-scoped view model, works on a new list.
        viewModel.setCurrentList(List())
        ListSettingsFragment.newInstance().show(childFragmentManager, "ListSettingsFragment")
    }

    private var listUpdatedObserver: (EventContent) -> Unit = {
        it.list?.let(::updateList)
    }

    private var listDeletedObserver: (EventContent) -> Unit = { list ->
        list.list?.let {
            // The row is removed straight away. The undo offer, with its message bar, appears only
            // when the host is IndexActivity.
            removeListFromList(it)
            (lifecycleActivity as? IndexActivity)?.let { activity ->
                activity.startOnUndoDeleteSuccess(it.getInternalUri(), ApiUri.LISTS_ME_LIST, it.name, it)
                MessageBar.Helper.undoDelete(requireContext(), viewModel.undoDeleteUrl)
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Click handlers">
    private val onInventoryListClick: (List?) -> Unit = {
        if (mode == Mode.SELECT) {
            // In SELECT mode, tapping the inventory imports the pending items into it instead of
            // opening it.
            importItemsToInventory()
        } else {
            openInventory(it)
        }

        (lifecycleActivity as? ListsActivity)?.invalidateOptionsMenu()
    }

    private val onListClick: (List?) -> Unit = { list ->
        if (mode == Mode.SELECT) {
            // This reads as (no current list and no inventory row) or (current list is the
            // inventory). In that case the whole clicked list is imported into the inventory;
            // otherwise the pending items are added to the clicked list.
            if (currentList == null && !includeInventory || currentList?.isInventory == true) {
                importListToInventory(list)
            } else {
                addItemsToList(list)
            }
        } else {
            openListItems(list)
        }

        (lifecycleActivity as? ListsActivity)?.invalidateOptionsMenu()
    }

    /**
     * Opens the settings dialog for an existing list, making it the current list first so the
     * dialog edits that list.
     */
    private val onListSettingsClick: (List?) -> Unit = {
        viewModel.setCurrentList(it)
        ListSettingsFragment.newInstance().show(childFragmentManager, "ListSettingsFragment")
    }
    //</editor-fold>

    fun openInventory(list: List?) {
        viewModel.setCurrentList(list)
        lifecycleActivity.let { activity ->
            if (activity is ListsActivity) {
                // Inside ListsActivity, the inventory screen replaces this fragment in the same
                // container and is placed on the back stack, so Back returns here. Other hosts
                // navigate by URI instead.
                parentFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.listsFragment,
                        ListInventoryFragment.newInstance()
                    )
                    .addToBackStack(null)
                    .commit()
            } else {
                Navigation.start(
                    requireContext(),
                    Uri.parse("pj://activity/lists_me/inventory"),
                    Resource.String(requireContext(), R.string.lists__my_products),
                    list
                )
            }
        }
    }

    private fun importListToInventory(list: List?) {
        list?.let { viewModel.importListToInventory(it) }
    }

    fun updateList(list: List) {
        // Target position just below the inventory row when one is shown, otherwise the top.
        val i = if (includeInventory) 1 else 0

        // A list is matched to its row by id. An unknown list gets a new row at the target
        // position; a known row gets the new data and is moved there.
        var listRow = adapter?.getItemById(list.id.toLong()) as? ListRowList
        if (listRow == null) {
            adapter?.addItem(i, ListRowList(
                requireContext(),
                list,
                onListClick,
                onListSettingsClick.takeIf { mode == Mode.OPEN }
            ))
        } else {
            listRow.item = list
            val idx = adapter?.getRowIndex(listRow) ?: 0
            adapter?.moveItem(idx, i)
        }
    }

    //<editor-fold desc="Helper functions">
    fun removeListFromList(list: List) {
        // Rows are matched on itemId equal to the list id; if no row matches, nothing is removed.
        val idx = items.indexOfFirst{row -> row.itemId == list.id.toLong()}
        if (idx >= 0) {
            adapter?.deleteItem(idx)
        }
    }

    private fun openListItems(list: List?) {
        setLatestUsedList(list)

        viewModel.setCurrentList(list)
        // Swaps the activity path of this fragment's uri for "<id>/items" to build the uri of the
        // list's items screen.
        val targetUri = UriModifier.replaceActivityPath(uri, "${list?.id}/items", true)

        // The host decides how to open the list: a fragment swap inside ListsActivity, a
        // URI-started screen carrying the list and current user from UserProfileActivity, or an
        // activity started for a result with request code 123 everywhere else.
        when (lifecycleActivity) {
            is ListsActivity -> {
                parentFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.listsFragment,
                        ListsItemsFragment.newInstance(targetUri, list)
                    )
                    .addToBackStack(null)
                    .commit()
            }
            is UserProfileActivity -> {
                Navigation.Builder(requireContext())
                    .uri(Uri.parse("pj://activity/lists/${list?.id}/items"))
                    .title(list?.name)
                    .serializable(list)
                    .serializable(viewModel.currentUser)
                    .start()
            }
            else -> {
                Navigation.Builder(requireContext())
                    .uri(targetUri)
                    .putSerializable("user", viewModel.currentUser)
                    .title(list?.name)
                    .serializable(list)
                    .startActivityForResult(123)
            }
        }
    }

    private fun closeFragment() {
        // Pops this fragment when something is on the back stack; otherwise the fragment is the
        // screen's root, so the whole activity is finished.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            lifecycleActivity?.finish()
        }
    }

    companion object {
        const val ALLOW_CREATE = "allowCreate"
        const val INCLUDE_INVENTORY = "includeInventory"
        const val ITEMS_TO_ADD = "ids_to_add"
        const val MODE = "mode"
        const val LIST_SELECT_LIST = 153

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            uri: Uri?,
            title: CharSequence?,
            user: User? = null,
            includeInventory: Boolean = false,
            allowCreate: Boolean = true,
            mode : Mode = Mode.OPEN,
            itemsToAdd: Array<ListCreateItem>? = null
        ): ListsFragment = FragmentBuilder(ListsFragment())
            .uri(uri)
            .title(title)
            .serializable(user)
            .putBoolean(INCLUDE_INVENTORY, includeInventory)
            .putBoolean(ALLOW_CREATE, allowCreate)
            .putString(MODE, mode.name)
            .serializable(itemsToAdd as Serializable?)
            .build() as ListsFragment

        @JvmStatic
        fun setLatestUsedList(list:List?) {
        }
    }
    //</editor-fold>
}
