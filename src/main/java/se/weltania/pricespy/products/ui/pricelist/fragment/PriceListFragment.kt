/*
 * Shows a product's store prices as a recycler list, fed by a PriceListViewModel that is built
 * lazily from the activity, the product, the stored filter and the id in the fragment uri.
 * onViewCreated must run first. It creates the filter BehaviorSubject and the adapter with its
 * filter header, which the variant picker and the onResume subscription rely on. onActivityCreated
 * then observes the view model's success, error and filter-change streams. Success data becomes
 * ListRowPrice rows, the first row's price goes to ProductActivity and the variant picker header
 * is rebuilt.
 */
package se.weltania.pricespy.products.ui.pricelist.fragment

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.jvm.JvmStatic
import se.weltania.pricespy.Icon
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.adapter.ExpandableRecyclerAdapter
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.campaigns.ProductIsDeal
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.productprice.BrandInfo
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowPrice
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowPriceErrorReport
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowPriceFilterHeader
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowVariantPickerHeader
import se.weltania.pricespy.products.ProductActivity
import se.weltania.pricespy.products.ui.viewdata.PricesListViewData
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.storeapi.model.StoreData
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextSpan

class PriceListFragment : FragmentListBaseRecycle<RecycleRow<*>>() {

    /////////////////////
    // Variables
    /////////////////////
    private var adapter: ExpandableRecyclerAdapter? = null

    /**
     * Each assignment redraws every row, so rows that read the deal or product from the fragment
     * show the new value; before the adapter exists it only stores the value.
     */
    var productDeal: ProductIsDeal? = null
        set(productDeal) {
            field = productDeal
            getAdapter()?.notifyDataSetChanged()
        }

    /**
     * Also fills price rows whose own product is null and supplies the ad key and placement
     * values.
     */
    var product: Product? = null
        set(product) {
            field = product
            getAdapter()?.notifyDataSetChanged()
        }

    private var variantPickerHeader: ListRowVariantPickerHeader? = null

    /**
     * Holds the last error-report row inserted by showReportErrorRow, or null once
     * removeErrorPriceReportRow has taken it out.
     */
    var errorPriceReportRow: ListRowPriceErrorReport? = null

    /**
     * Null until onViewCreated, where it starts with the stored filter; the filter header, the
     * variant picker and the view model subscription all share it.
     */
    private var filterSubject: BehaviorSubject<PriceFilter>? = null

    // Saved filter, or a default one when nothing valid is stored
    private val priceFilter: PriceFilter = try {
        // Gson returns null for a missing preference and throws on malformed JSON; both cases end
        // in the default filter below.
        Gson().fromJson(Preferences.getString(activity, "price_filter_v2", null), PriceFilter::class.java)
            ?: throw Exception("Can't be null")
    } catch (e: Exception) {
        PriceFilter(ApiSettings.getPricesJunkDisabled())
    }

    private val viewModel: PriceListViewModel? by lazy {

        // Evaluated on first access only; if the activity is null then, the cached result stays
        // null for the fragment's lifetime.
        activity?.let {
            // Takes the second path segment, so a uri with path "/product/1234" gives 1234; a
            // missing uri, a short path or a non-numeric segment throws here.
            val productId = uri!!.pathSegments[1].toInt()
            PriceListViewModel.get(it, product,priceFilter,productId)
        }
    }

    /////////////////////
    // Overrides
    /////////////////////

    override fun getAdKeyValue(): String? {
        // Missing values are written as the text "null", for example "null:null" before the
        // product is set.
        return "${product?.category?.id}:${product?.id}"
    }

    override fun getAdapter(): ExpandableRecyclerAdapter? {
        return adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_price_list, container, false)
    }

    override fun getRecyclerView(): RecyclerView? {
        return (view?.findViewById(R.id.productList))
    }

    override fun getAppNexusData(): AppNexusData {
        return AppNexusData(product?.category, product, getAdKeyValue())
    }

    override fun getPlacementIdentifier(): String? {
        return product?.category?.id
    }

    override val adPlacementName: String?
        get() = "price_list"

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter reset is posted, then the observers are tied to viewLifecycleOwner, so they
        // stop delivering when the view is destroyed.
        resetAdapterDeferred()
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetAdapterDeferred()
    }

    override fun onPause() {
        super.onPause()
        removeErrorPriceReportRow()
        // The filter subscription lives between onResume and onPause, and a visible error-report
        // row does not survive a pause.
        viewModel?.unsubscribeToPriceFilter()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.subscribeToPriceFilter(filterSubject)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filterSubject = BehaviorSubject.createDefault(priceFilter)
        // Add adapter
        adapter = ExpandableRecyclerAdapter(this, false)

        // Runs after the adapter exists and before the filter header is added and given the
        // subject.
        viewModel?.enableFirstFilterLoad()

        val listRow = ListRowPriceFilterHeader(this, filterSubject!!)
        listRow.populateSortOrderSpinner()

        getAdapter()?.addHeader(listRow)
    }

    override val pageType: String?
        get() = "product"

    override fun onEmptyResponse(): RecycleRow<*> {
        return ListRowEmptyContentRecycle(activity, Icon.store, R.string.products_empty_list, R.string.products_empty_list_brief)
    }

    /**
     * Intentionally empty: the item count is not used.
     */
    override fun onItemsChanged(count: Int) {
    }

    /////////////////////
    // Methods
    /////////////////////

    fun reportError(error: Exception) {

        // Non-Volley exceptions are wrapped, so the base error handling always receives a
        // VolleyError.
        super.onErrorResponse(if (error is VolleyError) error else VolleyError(error))
    }

    fun handlePricesData(data: PricesListViewData) {

        setPriceItems(data.productPriceList, data.brandInfoList, data.storesDataList, data.variantsList)
        // The rows are already set by setPriceItems, so null is passed as the response; ad
        // positions are then recomputed over the new rows.
        super.onResponse(null)
        updateAdPositions()
    }

    private fun resetAdapterDeferred() {
        // Handler() binds to the calling thread's looper, so re-attaching the adapter waits until
        // the current callback returns.
        Handler().post {
            setAdapter(getAdapter())
        }
    }

    fun setPriceItems(productPrice: List<ProductPrice>?, brandInfo: List<BrandInfo>?, storesData: List<StoreData?>?, variantsList: List<Variant>?) {

        // A store that matches by id lends its delivery options and authorizations to the price.
        // Every row shares the same brand list and takes inclShipping from the filter read at
        // creation, not from the subject. A null price list becomes an empty one, which clears the
        // rows.
        val listPrices = productPrice?.map { price ->
            val priceStoreId = price.store?.id
            storesData?.find { it?.id == priceStoreId }?.let {
                price.store?.deliveryOptionsList = it.deliveryOptions
                price.store?.authorizedByList = it.authorizedBy
            }
            if (price.product == null) price.product = product
            price.brandInfoList = brandInfo
            ListRowPrice(this, price, priceFilter.inclShipping)
        }.orEmpty()

        setItems(listPrices)
        updateLowestPrice(listPrices)
        updateVariantPicker(variantsList)
    }


    fun showReportErrorRow(rowId : Long){
        getAdapter()?.let { adapter ->

            (adapter.getItemById(rowId) as? ListRowPrice)?.item?.let { priceItem ->
                // item indexes, as addItem and deleteItem take them (getRowIndex counts the filter header too)
                val position = adapter.items.indexOf(adapter.getItemById(rowId)) + 1
                errorPriceReportRow = ListRowPriceErrorReport(context,priceItem)
                adapter.addItem(position,errorPriceReportRow)
                viewModel?.reportErrorRowShown(priceItem)
            }
        }
    }

    private fun observeViewModel() {
        viewModel?.getOnGetPricesSuccess()?.observe(viewLifecycleOwner, Observer {
            handlePricesData(it)
        })

        viewModel?.getOnGetPricesError()?.observe(viewLifecycleOwner, Observer {
            reportError(it)
        })

        viewModel?.getOnPriceFilterChanged()?.observe(viewLifecycleOwner, Observer {
            refreshPrices(it)
        })

    }

    fun removeErrorPriceReportRow(){
        errorPriceReportRow?.let {
            getAdapter()?.let { adapter ->
                adapter.deleteItem(adapter.items.indexOf(it))
                errorPriceReportRow = null
            }
        }


    }

    fun refreshPrices(clearVariants : Boolean) {
        // A false flag does nothing; true resets the variant picker and fetches the prices again.
        if(clearVariants) {
            variantPickerHeader?.invalidate()
            viewModel?.getProductPriceList()
        }
    }

    private fun updateVariantPicker(variantsList: List<Variant>?) {
        val currentAdapter = adapter

        if (currentAdapter != null) {
            var currentVariantIndex = 0
            // A null or empty variant list leaves any existing picker in place. Otherwise the old
            // header is replaced and its selected index carries over, so a selection at index 2
            // stays at 2.
            if (!variantsList.isNullOrEmpty()) {
                variantPickerHeader?.let {
                    currentVariantIndex = it.selectedIndex
                    currentAdapter.deleteHeader(variantPickerHeader)
                    currentAdapter.notifyDataSetChanged()
                }

                variantPickerHeader = ListRowVariantPickerHeader(
                    this,
                    filterSubject!!,
                    variantsList,
                    variantSelectionListener,
                    currentVariantIndex
                )
                currentAdapter.addHeader(variantPickerHeader)
                // Position 1 is the slot after the filter header added in onViewCreated.
                currentAdapter.notifyItemInserted(1)
            }
        }
    }

    /**
     * Forwards picker selections to the view model, which handles the new variant.
     */
    private val variantSelectionListener: (Variant) -> Unit = { variant: Variant ->
        viewModel?.onVariantSelected(variant)
    }
    fun updateLowestPrice(items: List<RecycleRow<*>>?) {
        // Returns without updating when there are no rows or the first row does not hold a
        // ProductPrice.
        val listRow = items?.firstOrNull() ?: return
        val productPrice = listRow.item as? ProductPrice ?: return

        // Always shows the price without shipping, whatever the filter's inclShipping says.
        val lowestPrice = LocaleInfo.currencyFormat(productPrice.price.exclShipping)

        val spannedTitle = TextSpan.Builder(context)
            .text(lowestPrice, Resource.Color(context, R.color.gray_piz_400))
            .build()

        (activity as? ProductActivity)?.updateLowestPrice(spannedTitle)
    }


    companion object {

        @JvmStatic
        fun newInstance(uri: Uri?): PriceListFragment {
            // The uri is attached through FragmentBuilder; the view model later reads the product
            // id from its second path segment.
            return FragmentBuilder(PriceListFragment())
                .uri(uri)
                .build() as PriceListFragment
        }
    }
}
