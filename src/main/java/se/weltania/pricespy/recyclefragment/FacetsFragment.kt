/*
 * Shows a category's product collection as a list or grid, with a facets row, a sort/view-type
 * header, an optional campaign row and ad rows. onUriChange subscribes to the view model's
 * productCollection LiveData, resets the offset and requests data. Each new collection reaches
 * bindCollection, which either appends a page or rebuilds the whole list. Endless scrolling calls
 * loadNextPage, which sets the adapter's endless-loading state; that state is what tells
 * bindCollection to append. Picking a facet applies it in the view model, stops observing and
 * hands the facet to the hosting activity.
 */
package se.weltania.pricespy.recyclefragment

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.min
import se.weltania.pricespy.Icon
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.CategoryActivity
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.campaigns.CampaignList
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.productcollection.ProductCollection
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFacet
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.listrows.ListRowProduct
import se.weltania.pricespy.listrows.ListRowProductHeader
import se.weltania.pricespy.listrows.ModuleCampaign
import se.weltania.pricespy.listrows.ModuleFacets
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.debug.Log
import se.weltania.pricespy.util.getViewModel
import se.weltania.pricespy.view.PreloadGridLayoutManager
import se.weltania.pricespy.viewmodel.ProductCollectionViewModel

/**
 * Row list fragment whose adapter, recycler view and layout manager are supplied here through
 * getAdapter, getRecyclerView and createLayoutManager.
 */
class FacetsFragment : FragmentListBaseRecycle<RecycleRow<*>>() {

    private var facetListener: OnFacetAppliedListener? = null
    private var listAdapter: RecyclerAdapter? = null
    private var listRecyclerView: RecyclerView? = null
    /**
     * Grid span count, read from resources by orientation. It is the span size of full-width rows
     * and the alignment step for the second ad.
     */
    private var columnCount: Int = 2

    private var productCollection: ProductCollection? = null
    private var category: Category? = null
    /**
     * Copied from collection.hasMoreItems on every bind, and read by onEndlessLoad to decide
     * whether another page may be requested.
     */
    private var hasMorePages: Boolean = false
    /**
     * Requested on the activity rather than the fragment, so offset, sort and filters are held by
     * the activity's view model, not by this view.
     */
    private val viewModel: ProductCollectionViewModel by lazy {
        requireActivity().getViewModel { ProductCollectionViewModel(PjApplication.getInstance()) }
    }

    /**
     * Set by invalidateData and cleared at the end of onUriChange. If it is still set when
     * onActivityCreated runs, the load is redone there.
     */
    private var pendingReload: Boolean = false
    /**
     * Stays null until the campaign callback from onCreate arrives, and is passed to addItem and
     * updateItemPosition even while null.
     */
    private var campaignModule: ModuleCampaign? = null
    private var viewType: Preferences.ProductListType = Preferences.ProductListType.GALLERY

    /**
     * One observer instance kept in a field. Because onUriChange re-registers this same instance
     * with the same owner, LiveData does not add it twice.
     */
    private val collectionObserver = Observer<ProductCollection> { collection ->
        onCollectionChanged(collection)
    }

    /**
     * Created once and reused on every rebind; bindCollection only swaps its productCollection
     * before adding it again.
     */
    private val facetsModule by lazy  {
        ModuleFacets(this).apply {
            onFacetSelected = { facet ->
                applySelectedFacet(facet)
            }
        }
    }

    /**
     * The order matters: the facet goes to the view model first. All observers on
     * viewLifecycleOwner are then removed, so the data refreshed for the facet is not bound into
     * this list. The activity receives the current category and a one-element facet list.
     * Observation resumes only when onUriChange runs again.
     */
    private fun applySelectedFacet(facet: ProductCollectionFacet) {
        viewModel.applyFacet(facet)
        // Stop observing until the next URI change
        viewModel.productCollection.removeObservers(viewLifecycleOwner)
        (lifecycleActivity as? OnFacetAppliedListener)?.onFacetsApplied(category, listOf(facet))
    }

    interface OnFacetAppliedListener {
        fun onFacetsApplied(replacedCategory: Category?, facets: List<ProductCollectionFacet>)
    }

    /**
     * Uses the category's parent id when a category was passed in the arguments, otherwise uriId.
     * The ad key and the campaign placement lookup both use this value.
     */
    override fun getPlacementIdentifier(): String? {
        val category = category
        return if (category != null) category?.parentCategoryId else uriId
    }

    override val adPlacementName: String
        get() = "product_list"

    override val pageType: String
        get() = "category"

    override fun getAdKeyValue(): String? {
        return getPlacementIdentifier()
    }

    override fun getAppNexusData(): AppNexusData {
        return AppNexusData(category, null, getAdKeyValue())
    }

    /**
     * Gallery uses the grid box layout; any other list type uses the horizontal layout.
     */
    private fun getItemLayoutRes(): Int {
        return if (viewType == Preferences.ProductListType.GALLERY) {
            R.layout.product_item_grid_box
        } else {
            R.layout.product_item_horizontal
        }
    }

    /**
     * Maps the grid layout to 2, the horizontal layout to 1 and anything else to 0.
     */
    private fun getViewTypeOrdinal(layoutRes: Int): Int {
        return when (layoutRes) {
            R.layout.product_item_grid_box -> 2
            R.layout.product_item_horizontal -> 1
            else -> 0
        }
    }

    /**
     * The adapter is created only once and kept in a field, so a recreated view gets the same
     * adapter back. setAdapter runs before any reload because onUriChange changes the adapter's
     * state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        if (listAdapter == null) {
            listAdapter = RecyclerAdapter(this)
        }

        // For example, a device held in landscape takes product_grid_landscape_columns; every
        // other orientation takes the portrait value.
        columnCount = if (DeviceInfo.getOrientation(lifecycleActivity) == Configuration.ORIENTATION_LANDSCAPE) {
            Resource.Integer(lifecycleActivity, R.integer.product_grid_landscape_columns)
        } else {
            Resource.Integer(lifecycleActivity, R.integer.product_grid_portrait_columns)
        }

        // The stored list type defaults to GALLERY when no preference has been saved.
        viewType =
            Preferences.ProductListType.fromRawValue(
                Preferences.getString(
                    lifecycleActivity,
                    "product_list_type",
                    Preferences.ProductListType.GALLERY.rawValue
                )
            )

        setAdapter(listAdapter)
        getAdapter()?.setStateNormal()

        // If we've got a pending request, redo it now.
        if (pendingReload) {
            onUriChange(uri)
        }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must implement OnFacetAppliedListener, since the cast fails otherwise.
        facetListener = getParentListener(OnFacetAppliedListener::class.java) as OnFacetAppliedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Campaigns are fetched only when the arguments hold a Category. The callback only stores
        // the module, so the campaign row shows up at the next bind or repositioning.
        val category = getBundleItemBase(Category::class.java) as? Category
        if (category != null) {
            CampaignManager.getInstance().getCampaigns(
                category.id,
                { campaigns ->
                    onCampaignsLoaded(
                        category,
                        campaigns
                    )
                },
                { error -> onCampaignsError(error) })
        }

        this.category = category
        getBundleString("facetId", "")
        // Registers this fragment so the base class calls onUriChange when the URI changes.
        setOnUriChangeListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.category_list, container, false)
        // getRecyclerView hands this reference to the base class. It is also used by onEndlessLoad
        // to post page loads.
        listRecyclerView = layout.findViewById(R.id.productList)
        return layout
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // On phones an open filter drawer forces the portrait column count.
        val drawerOpen = if (lifecycleActivity is CategoryActivity) {
            if (!DeviceInfo.isTablet(lifecycleActivity)) {
                (lifecycleActivity as CategoryActivity).isFilterDrawerOpen
            } else {
                false
            }
        } else {
            false
        }

        // updateColumnCount builds a new layout manager. Ads and the campaign row are moved
        // afterwards because their full-width slots depend on the new column count.
        updateColumnCount(newConfig.orientation, drawerOpen)

        if (isAdPlacementEnabled) {
            updateAdPositions()
        }

        // Moves the campaign row to the recomputed full-width position.
        updateItemPosition(
            campaignModule,
            fullWidthRowPosition,
            -1,
            0
        )
    }

    override fun onDestroyView() {
        // Empties the adapter before the view goes away. The adapter itself stays in listAdapter
        // for the next view.
        getAdapter()?.clear()
        super.onDestroyView()
    }

    override fun onEmptyResponse(): ListRowEmptyContentRecycle {
        return ListRowEmptyContentRecycle(
            lifecycleActivity,
            Icon.category,
            R.string.no_content__categories_title,
            0
        )
    }

    /**
     * Does nothing when no more pages exist or the adapter is already loading. Posting to the
     * recycler view defers the adapter changes until the current scroll or layout pass is over.
     */
    override fun onEndlessLoad() {
        if (hasMorePages()) {
            val adapter = getAdapter()
            if (adapter != null && adapter.isStateLoading) {
                return
            }
            listRecyclerView?.post { loadNextPage() }
        }
    }

    override fun hasMorePages(): Boolean {
        return hasMorePages
    }

    /**
     * When the view exists, the list is reset, the stored view type is applied and the cached
     * collection is rebound at once. Fresh data is then requested, and that request clears
     * pendingReload. Without a view, the reload waits for onActivityCreated.
     */
    override fun invalidateData() {
        pendingReload = true
        if (view != null) {
            resetList()
            showViewType(
                Preferences.ProductListType.fromRawValue(
                    Preferences.getString(
                        lifecycleActivity,
                        "product_list_type",
                        Preferences.ProductListType.GALLERY.rawValue
                    )
                )
            )
            productCollection?.let { bindCollection(it) }
            notifyDataSetChanged()
            onUriChange(uri)
        }
    }

    /**
     * Only the highest-priority active campaign is kept, wrapped in a module tied to the category
     * id.
     */
    private fun onCampaignsLoaded(category: Category, campaignList: CampaignList) {
        val campaign = campaignList.highestPriorityActiveCampaign
        campaignModule = ModuleCampaign(this, campaign, category.id)
    }

    private fun onCampaignsError(error: VolleyError) {
        // Campaigns are optional, so errors are ignored.
    }

    override fun onItemsChanged(count: Int) {}

    /**
     * Setting the endless-loading state first is what makes bindCollection append the result
     * instead of rebuilding the list. The previous bind already advanced the offset with
     * setOffset(nextOffset).
     */
    private fun loadNextPage() {
        getAdapter()?.setStateEndlessLoading()
        getAdapter()?.notifyDataSetChanged()
        viewModel.refreshProductCollection()
    }

    /**
     * Passes the category to the view model and starts or keeps observing. It then resets the
     * offset, so the next collection is the first page, and triggers a refresh.
     */
    override fun onUriChange(uri: Uri?) {
        getAdapter()?.setStateLoading()
        viewModel.replacedCategory = category
        viewModel.productCollection.observe(viewLifecycleOwner, collectionObserver)
        viewModel.resetOffset()
        viewModel.refreshProductCollection()
        pendingReload = false
    }

    /**
     * Null and equal collections are ignored, so a LiveData redelivery of the last value after
     * re-observing does not rebuild the list.
     */
    private fun onCollectionChanged(collection: ProductCollection?) {
        if (collection != null && collection != productCollection) {
            productCollection = collection
            bindCollection(collection)
        }
    }

    private fun bindCollection(collection: ProductCollection) {

        // An error collection puts the adapter in its error state and passes a generic VolleyError
        // to the base class's error handling.
        if (collection.isError) {
            getAdapter()?.setStateError()
            onErrorResponse(VolleyError())
            return
        }

        val resource = getItemLayoutRes()
        val viewTypeOrdinal = getViewTypeOrdinal(resource)

        hasMorePages = collection.hasMoreItems

        val currentAdapter = getAdapter()
        // Append path for a page loaded by endless scrolling. Only product rows are added and ads
        // are inserted; the facets, header and campaign rows are not touched.
        if (currentAdapter != null && currentAdapter.isStateEndlessLoading) {
            val rows: MutableList<RecycleRow<*>> = ArrayList()

            if (collection.products != null) {
                for (product in collection.products!!) {
                    rows.add(
                        ListRowProduct(
                            requireActivity(),
                            product,
                            popularityByTotal = false,
                        )
                    )
                }
            }

            appendItems(rows)

            getAdapter()?.setStateNormal()
            viewModel.setOffset(collection.nextOffset)
            loadedByEndless = true
            insertAd()
            return
        }

        loadedByEndless = false
        // Captured before setOffset below, so it still holds the offset the request started from;
        // 0 after resetOffset means a first page.
        val pageNumber = viewModel.currentOffset

        getAdapter()?.setStateNormal()

        val activity = lifecycleActivity
        if (activity is CategoryActivity) {
            // The subtitle is the locale-formatted total followed by the plural string for that
            // count, lowercased in the default locale.
            val formattedTotal = LocaleInfo.numberFormat(collection.totalProducts)
            val plural =
                Resource.String(requireActivity(), R.plurals.product_plural, collection.totalProducts)
                    .toString().lowercase(
                        Locale.getDefault()
                    )
            val subtitle = "$formattedTotal $plural"
            activity.setActionBarTitle(collection.header, subtitle)
        }

        // A full rebuild adds rows in this order: the facets module (only when facets exist), the
        // header, the products, the campaign row, and then the ads.
        getAdapter()?.clear()
        getAdapter()?.clearHeaders()

        if (collection.facets != null && collection.facets!!.size > 0) {
            facetsModule.productCollection = collection
            getAdapter()?.addItem(facetsModule)
        }

        viewModel.setOffset(collection.nextOffset)

        // Copies the direction the user chose in the view model into the collection's current
        // sorting, so the header shows that direction.
        collection.sorting.current.direction = viewModel.currentSort.direction
        val header =
            ListRowProductHeader(context, viewType, collection.sorting, productHeaderListener)
        getAdapter()?.addItem(header)

        val rows: MutableList<RecycleRow<*>> = ArrayList()

        if (collection.products != null) {
            for (product in collection.products!!) {
                rows.add(
                    ListRowProduct(
                        requireActivity(),
                        product,
                        popularityByTotal = false,
                    )
                )
            }
        }

        appendItems(rows)

        // Check if the user has active filters.
        if (!hasActiveFilters()) {
            // Placed at fullWidthRowPosition, which is computed after the product rows are added.
            getAdapter()?.addItem(fullWidthRowPosition, campaignModule)
        }

        // The first bind inserts the ads. Later binds only move the ads that are already in the
        // list.
        if (advertsAddedCount == 0) {
            insertAd()
        } else {
            updateAdPositions()
        }

        if (pageNumber == 0) {
            scrollToTop()
        }
    }

    /**
     * A sort change goes to the view model, which refreshes the data. A view type change is saved
     * to preferences before it is applied, so invalidateData and onActivityCreated read it back.
     */
    private val productHeaderListener = object : ListRowProductHeader.ProductHeaderInterface {
        override fun onSortChanged(sortKey: String?, sortOrder: String?) {
            viewModel.changeSort(Meta.Sorting.Current().apply {
                name = sortKey
                direction = sortOrder
            })
        }

        override fun onViewTypeChanged(viewType: Preferences.ProductListType) {
            Preferences.setString(lifecycleActivity, "product_list_type", viewType.rawValue)
            showViewType(viewType)
        }
    }

    private fun hasActiveFilters(): Boolean {
        // A null filter value and an empty one both count as no active filters.
        return !viewModel.currentFilters.value.isNullOrEmpty()
    }

    /**
     * The campaign placement is capped at the item count, then snapped to a valid full-width slot.
     * For example, placement 10 with 6 items asks for the slot closest to 6.
     */
    private val fullWidthRowPosition: Int
        get() = findClosestAppropriatePlaceToAddFullWidthRow(
            min(
                CampaignManager.getInstance().placementInProductListing(getPlacementIdentifier()),
                items.size
            )
        )

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        return if (viewType == Preferences.ProductListType.GALLERY) {
            val manager = PreloadGridLayoutManager(lifecycleActivity, columnCount)
            if (useAdverts()) {
                // Extra layout space lets the grid preload far enough ahead to place more ads.
                manager.setExtraLayoutSpace(Resource.dpToPx(lifecycleActivity, 320f))
            }
            // Rows that must be full width span every column; other rows span one. Any exception
            // in the lookup, for example a missing adapter, is logged and the row gets span 1.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        if (this@FacetsFragment.getAdapter()!!.getItem(position).shouldAlwaysBeFullWidth()) {
                            return columnCount
                        }
                    } catch (e: Exception) {
                        Log.printStackTrace(e)
                    }
                    return 1
                }
            }
            manager
        } else {
            // The list view type uses the base class's layout manager.
            super.createLayoutManager()
        }
    }

    /**
     * An ad placement ending in dubbelpanorama goes first in the list. One ending in
     * dubbelpanorama2 is rounded up to the start of a grid row: with 2 columns, position 7 gives 7
     * % 2 = 1, so it becomes 7 + 2 - 1 = 8.
     */
    override fun getAdPosition(placement: Modules.Ads.AdditionalPlacement?): Int {
        if (placement!!.placement.endsWith("dubbelpanorama")) {
            // First ad should be in first spot.
            return 0
        } else if (placement.placement.endsWith("dubbelpanorama2")) {
            var position = super.getAdPosition(placement)
            if (viewType == Preferences.ProductListType.GALLERY) {
                // In grid view the ad is pushed further down when it doesn't start a row.
                if (position % columnCount != 0) {
                    val currentAdOffset = position % columnCount
                    position += columnCount - currentAdOffset
                }
            }
            return position
        } else {
            return super.getAdPosition(placement)
        }
    }

    /**
     * Also notifies the adapter, so the cleared list is shown at once.
     */
    override fun clear() {
        super.clear()
        notifyDataSetChanged()
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it switches every product row's layout,
     * replaces the layout manager to move between grid and list, and then repositions the ads and
     * the campaign row.
     */
    fun showViewType(viewType: Preferences.ProductListType) {
        if (this.viewType !== viewType) {
            this.viewType = viewType

            val resource = getItemLayoutRes()

            for (listRow in items) {
                if (listRow is ListRowProduct) {
                    listRow.setResource(resource)
                }
            }

            setLayoutManager(createLayoutManager())

            if (isAdPlacementEnabled) {
                updateAdPositions()
            }

            updateItemPosition(campaignModule,
                fullWidthRowPosition,
                -1,
                0
            )
        }
    }

    /**
     * forcePortrait overrides landscape, so an open filter drawer keeps the portrait column count.
     * The layout manager is rebuilt so the new span count takes effect, and the count is returned.
     */
    fun updateColumnCount(orientation: Int, forcePortrait: Boolean): Int {

        columnCount =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && !forcePortrait) {
                Resource.Integer(lifecycleActivity, R.integer.product_grid_landscape_columns)
            } else {
                Resource.Integer(lifecycleActivity, R.integer.product_grid_portrait_columns)
            }

        setLayoutManager(createLayoutManager())

        return columnCount
    }

    override fun getOnErrorRetryClickListener(): View.OnClickListener? {
        return View.OnClickListener { view -> onRetryClick(view) }
    }

    /**
     * A retry reruns the full load for the current URI, starting from offset 0.
     */
    private fun onRetryClick(view: View) {
        onUriChange(uri)
    }

    override fun getAdapter(): RecyclerAdapter? {
        return listAdapter
    }

    override fun getRecyclerView(): RecyclerView? {
        return listRecyclerView
    }

    /**
     * Puts the URI, facetId and category into the arguments. onCreate reads the category back with
     * getBundleItemBase.
     */
    companion object {
        @JvmStatic
        fun newInstance(uri: Uri?, facetId: String?, replacedCategory: Category?): FacetsFragment {
            return (FragmentBuilder(FacetsFragment()).uri(uri)
                .putString("facetId", facetId)
                .serializable(replacedCategory)
                .build() as FacetsFragment)
        }
    }
}
