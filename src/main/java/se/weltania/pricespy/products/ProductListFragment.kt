/*
 * Shows a category's or index page's products in a RecyclerView, as a grid or a list, fetching
 * them through ProductListViewModel and rendering whatever its viewState emits. onActivityCreated
 * sets the view type and column count, requests products for the current uri unless items are
 * already set, and creates the adapter; onViewCreated then observes the view state.
 * renderViewState sends product lists to onResponse, which builds rows, adds a sort header and
 * triggers one-time campaign and per-product deal requests whose results come back through the
 * same view state. The sort header's listener re-requests with a new sort query or rebuilds the
 * layout manager, and configuration changes recompute columns, ad positions and campaign
 * positions.
 */
package se.weltania.pricespy.products

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.Lazy

import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.CategoryActivity
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.ad.AppNexusPlacements
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.listrows.ListRowCategory
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.listrows.ListRowProduct
import se.weltania.pricespy.listrows.ListRowProductHeader
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.user.Preferences.ProductListType
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.UriModifier
import se.weltania.pricespy.util.debug.Log
import se.weltania.pricespy.view.PreloadGridLayoutManager

open class ProductListFragment : FragmentListBaseRecycle<RecycleRow<*>>() {

    /**
     * The lazy delegate is kept as a field and backs the viewModel property declared further down.
     */
    private val viewModelLazy = this.viewModels<ProductListViewModel>()

    /**
     * Offer rows built from the campaign list, kept so updateCampaignPosition can move them after
     * a column change.
     */
    private val campaignRows: ArrayList<RecycleRow<*>> = arrayListOf()

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerAdapter? = null
    lateinit var viewType: ProductListType
    lateinit var productChangeListener: OnProductChangeListener
    var gridColumns = 2
    /**
     * Set on the first campaign request and never reset in this class, so getCampaigns runs at
     * most once per fragment instance.
     */
    private var campaignsRequested: Boolean = false
    private var showSortHeader: Boolean = false
    private var noProductsStringDescription: Int = R.string.no_content__products_description
    /**
     * Read from the fragment arguments on first access; null when the bundle holds no Category.
     */
    private val categoryLazy: Lazy<Category?> = lazy { getBundleItemBase(Category::class.java) as? Category }
    val category: Category? by categoryLazy
    private val productHeaderListener = object : ListRowProductHeader.ProductHeaderInterface {
        // Drops all rows and headers, shows loading, and forces a new request because onUriChange
        // would otherwise return early while items are set; the endless scroll state is reset so
        // paging starts over from the re-sorted first page.
        override fun onSortChanged(sortKey: String?, sortOrder: String?) {
            clear()
            adapter?.setStateLoading()
            onUriChange(UriModifier.setSortQuery(uri, sortKey, sortOrder), true)
            recyclerView?.scrollToPosition(0)

            reloadEndlessScrollListener()
            loadedByEndless = false
        }

        // The preference is written even when the type is unchanged. A real change rebuilds the
        // layout manager because grid vs list and span sizes depend on viewType, and ad positions
        // move since getAdPosition rounds only in gallery mode.
        override fun onViewTypeChanged(type: ProductListType) {
            Preferences.setString(lifecycleActivity, "product_list_type", type.rawValue)
            if (type != viewType) {
                viewType = type
                viewModel.reloadViewState()
                setLayoutManager(createLayoutManager())
                if (isAdPlacementEnabled) {
                    updateAdPositions()
                }
            }
        }
    }

    protected val viewModel: ProductListViewModel by viewModelLazy

    override fun onEmptyResponse(): RecycleRow<*> {
        return ListRowEmptyContentRecycle(lifecycleActivity, Icon.product, R.string.no_content__products_title, noProductsStringDescription)
    }

    /**
     * Returns silently if the adapter hasn't been created yet or the list is null. Each product is
     * tagged with this fragment's category path when that path is non-empty.
     */
    open fun onResponse(productList: ProductList?) {

        val listAdapter = adapter ?: return
        productList ?: return

        val items: ArrayList<RecycleRow<*>> = arrayListOf()
        val productIds = mutableListOf<String>()
        for (product in productList.items) {
            if (category != null && category!!.path != null && category!!.path.isNotEmpty()) {
                product!!.category.path = category!!.path
            }

            // The row class must match viewType, so a view type change calls reloadViewState to
            // rebuild rows instead of reusing them.
            items.add(if (viewType === ProductListType.GALLERY) ListRowProductGrid(requireContext(), product) else ListRowProduct(requireContext(), product))
            // Only non-null products contribute ids to the deal lookup.
            product?.let { productIds.add(product.id.toString()) }
        }

        val hasItems = if (listAdapter.realItemCount > 0) true else false

        // && binds tighter than ||, so the header is added when showSortHeader holds and either
        // the adapter already has rows whose first isn't a header, or it is empty and this page
        // brings rows; e.g. an empty adapter and 20 new products adds a header, an empty adapter
        // and 0 products does not.
        if ((hasItems && listAdapter.getItem(0) !is ListRowProductHeader || !hasItems && items.size > 0) && showSortHeader) {
            listAdapter.clearHeaders()
            if (isSpecialTop100()) {
                // The top-100 page offers only popularity as a sort option.
                productList.meta.sorting.available = arrayOf("popularity")
            }
            listAdapter.addHeader(createSortHeader(productList.meta.sorting))
        }
        setItems(items)
        category?.let {
            // Campaigns are requested only when a category exists and the view model allows
            // campaigns for its id.
            if (!campaignsRequested && viewModel.shouldShowCampaignsInProductListing(it.id)) {
                campaignsRequested = true
                viewModel.getCampaigns(it.id)
            }
        }
        if (productIds.isNotEmpty()) {
            viewModel.getProductIsDeals(productIds)
        }
    }

    override fun onUriChange(uri: Uri?) {
        onUriChange(uri, false)
    }

    /**
     * force bypasses the already-loaded check; sort changes and invalidateData rely on it. The
     * top-100 page always requests with a null uri.
     */
    fun onUriChange(uri: Uri?, force: Boolean) {
        if (itemsIsSet() && !force) {
            return
        }
        // Skipped when the adapter doesn't exist yet, as on the first call from onActivityCreated.
        adapter?.apply {
            setStateLoading()
            reloadEndlessScrollListener()
        }
        viewModel.getProducts(if (isSpecialTop100()) null else uri )
    }

    override fun onItemsChanged(itemCount: Int) {
        return
    }

    override fun clear() {
        super.clear()
        adapter!!.clearHeaders()
        notifyDataSetChanged()
    }

    override fun getPageType(): String {
        // A uriId of "v100" marks the index page; every other id counts as a category page.
        return if ("v100" == uriId) {
            "index"
        } else {
            "category"
        }
    }

    override fun getAdPlacementName(): String {
        return "product_list"
    }

    override fun getAppNexusData(): AppNexusData =
        AppNexusData(category, null, adKeyValue)

    override fun getPlacementIdentifier(): String? {
        // With a category, its parent category id identifies ad and campaign placement; otherwise
        // the uriId does.
        return if (category != null) category!!.parentCategoryId else uriId
    }

    override fun getAdKeyValue(): String? {
        return placementIdentifier
    }

    override fun getAdPosition(additionalPlacement: Modules.Ads.AdditionalPlacement?): Int {
        var position = super.getAdPosition(additionalPlacement)
        if ( viewType == ProductListType.GALLERY ) {
            // Shifts gallery ad positions that don't fall on a row start
            if (position % gridColumns != 0) {
                // With 3 columns a base position of 4 gives 4 % 3 = 1, so 3 - 1 = 2 is added and
                // the ad lands at 6, the start of the next row.
                position += gridColumns - position % gridColumns
            }
        }
        return position
    }

    fun isSpecialTop100(): Boolean {
        // True only when module 105 is active and the page type is index.
        return LocaleInfo.isModuleActive(105) && "index" == pageType
    }

    fun createSortHeader(sorting: Meta.Sorting): ListRowProductHeader {
        return ListRowProductHeader(lifecycleActivity, viewType, sorting, productHeaderListener)
    }

    override fun getAdapter() = adapter

    override fun getRecyclerView(): RecyclerView? = recyclerView

    /**
     * Gallery mode gives rows that ask for full width all gridColumns spans and every other row
     * one span; any exception while looking up the row, such as a null adapter, is logged and the
     * row takes one span. List mode uses the base class layout manager.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager? {

        if (viewType === ProductListType.GALLERY) {
            val gridLayoutManager = PreloadGridLayoutManager(lifecycleActivity, gridColumns)

            if (useAdverts()) {
                // Extra layout space lets rows beyond the screen be laid out early when adverts
                // are shown.
                gridLayoutManager.setExtraLayoutSpace(AppNexusPlacements.getPreloadDistance(lifecycleActivity))
            }

            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        if (adapter!!.getItem(position).shouldAlwaysBeFullWidth()) {
                            return gridColumns
                        }
                    } catch (e: Exception) {
                        Log.printStackTrace(e)
                    }

                    return 1
                }
            }
            return gridLayoutManager
        }


        return super.createLayoutManager()
    }

    /**
     * Clears rows and headers, then forces a fresh request for the same uri.
     */
    override fun invalidateData() {
        clear()
        onUriChange(uri, true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showSortHeader = getBundleBoolean("showSortHeader", false)
        getBundleBoolean("isCategoryProductListing", false)
        noProductsStringDescription = getBundleInteger("noProductsStringDescription", R.string.no_content__products_description)

        setOnUriChangeListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched when attached so it is set before any row can report a product change.
        productChangeListener = getParentListener(OnProductChangeListener::class.java) as OnProductChangeListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.products_list, container, false) as ViewGroup
        recyclerView = view.findViewById(R.id.productList)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Always starts as GALLERY here, before onUriChange or any row building reads the lateinit
        // viewType.
        viewType = ProductListType.GALLERY

        gridColumns = if (DeviceInfo.getOrientation(lifecycleActivity) == Configuration.ORIENTATION_LANDSCAPE) {
            Resource.Integer(lifecycleActivity, R.integer.product_grid_landscape_columns)
        } else {
            Resource.Integer(lifecycleActivity, R.integer.product_grid_portrait_columns)
        }
        // Skipped when the base class already holds items, e.g. after the view is recreated, so
        // the list isn't refetched.
        if (!itemsIsSet()) {
            onUriChange(uri)
        }
        if (adapter == null) {
            adapter = RecyclerAdapter(this)
        }
        setAdapter(adapter)

        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) {
            renderViewState(it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentActivity = lifecycleActivity
        // The filter drawer only counts in a CategoryActivity on a non-tablet; when it is open,
        // landscape still gets the portrait column count.
        val isCategoryActivityInPortraitMode = currentActivity is CategoryActivity && !DeviceInfo.isTablet(lifecycleActivity)
        val isDrawerOpen = isCategoryActivityInPortraitMode && (currentActivity as? CategoryActivity)?.isFilterDrawerOpen() == true
        updateColumnCount(newConfig.orientation, isDrawerOpen)
        if (isAdPlacementEnabled) {
            updateAdPositions()
        }
        if (category != null && viewModel.shouldShowCampaignsInProductListing(category!!.id)) {
            updateCampaignPosition()
        }
    }

    private fun findCampaignPosition(): Int {
        // CampaignManager's placement index for this identifier is capped at the current item
        // count, then moved to a nearby slot where a full-width row fits.
        return findClosestAppropriatePlaceToAddFullWidthRow(CampaignManager.getInstance().placementInProductListing(placementIdentifier).coerceAtMost(items.size))
    }

    private fun renderViewState(viewState: ProductListViewModel.ProductsResultsViewState) {
        // Only the first non-null field is handled, so a state carrying products ignores any
        // campaign or deal list in it. Failures in the campaign and deal branches are swallowed.
        when {
            viewState.productList != null -> onResponse(viewState.productList)
            viewState.campaignList != null -> {
                try {
                    viewState.campaignList!!.items.forEach {
                        // Only offers become rows, each given this fragment's category.
                        if (it.isOffer()) {
                            it.category = category
                            campaignRows.add(ListRowCategory(lifecycleActivity, it))
                        }
                    }
                    val position = findCampaignPosition()
                    // All rows collected so far are inserted together at one position.
                    adapter!!.addItem(position,campaignRows)
                } catch (ignored: Exception) {
                }
            }
            viewState.productIsDealList != null -> {
                try {
                    viewState.productIsDealList?.items?.forEach {
                        // Rows are found by product id; only ListRowProduct rows receive the deal
                        // and a change notification.
                        val row =  adapter!!.getItemById(it.product!!.id.toLong())
                        if (row is ListRowProduct) {
                            row.item.productDeal = it
                            adapter!!.notifyItemChanged(adapter!!.getRowIndex(row))
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }


    }

    fun updateCampaignPosition() {
        campaignRows.forEach {
            // Each campaign row is moved to a freshly computed position, which depends on the new
            // column count.
            updateItemPosition(it, findCampaignPosition(), -1, 0)
        }
    }


    /**
     * Rebuilds the layout manager so the new span count takes effect, and returns that count.
     */
    fun updateColumnCount(orientation: Int, isDrawerOpen: Boolean): Int {
        gridColumns = if ( orientation == Configuration.ORIENTATION_LANDSCAPE && !isDrawerOpen) {
            Resource.Integer(lifecycleActivity, R.integer.product_grid_landscape_columns)
        } else {
            Resource.Integer(lifecycleActivity, R.integer.product_grid_portrait_columns)
        }
        setLayoutManager(createLayoutManager())
        return gridColumns
    }

    val productHeaderInterface: ListRowProductHeader.ProductHeaderInterface
        get() = productHeaderListener

    interface OnProductChangeListener {
        fun onProductChange(layoutPosition: Int, product: Product?)
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            uri: Uri, showHeader: Boolean = false, isCategoryProductList: Boolean = false, noProductsStringDescription: Int? = null, category: Category? = null
        ): ProductListFragment {
            // Packs the arguments under the keys onCreate reads; a null description falls back to
            // the default string, and the category is stored serialized for categoryLazy to read
            // back.
            return FragmentBuilder(ProductListFragment()).uri(uri).putBoolean("showSortHeader", showHeader).putBoolean("isCategoryProductListing", isCategoryProductList).putInt("noProductsStringDescription", noProductsStringDescription
                    ?: R.string.no_content__products_description).serializable(category).build() as ProductListFragment
        }
    }
}
