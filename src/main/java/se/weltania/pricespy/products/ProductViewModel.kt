/*
 * Runs a product detail screen. It loads a product by id through the repository, merges deal data
 * into it, and publishes view data, a price history graph and images through LiveData. It also
 * turns user actions into navigation, tracking and feedback calls. The screen calls create once,
 * then start, resume and stop as its lifecycle moves. A product load triggers tracking, saves the
 * product to recents, loads the graphs and runs the deal step, whose callback stores the product
 * and publishes the view state. Each kind of request keeps its own Job, which is cancelled before
 * a relaunch and in onCleared. A click-out to a store is timed so that a quick return can be
 * reported as a bounce.
 */
package se.weltania.pricespy.products

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import se.weltania.pricespy.Config
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.alerts.AlertList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.api.model.statistics.history.HistoryItem
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.core.start.repo.RecentsRepo
import se.weltania.pricespy.model.Feedback
import se.weltania.pricespy.products.data.api.CampaignApi
import se.weltania.pricespy.products.data.api.ProductApi
import se.weltania.pricespy.products.data.repository.ProductRepositoryImpl
import se.weltania.pricespy.products.data.wrappers.AppApiWrapperImpl
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.glue.repository.ProductRepository
import se.weltania.pricespy.products.glue.wrappers.ContextWrapper
import se.weltania.pricespy.products.glue.wrappers.NavigationWrapper
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.viewdata.ProductViewData
import se.weltania.pricespy.products.ui.wrappers.ContextWrapperImpl
import se.weltania.pricespy.products.ui.wrappers.NavigationWrapperImpl
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.tracking.trackers.PjFirebase
import se.weltania.pricespy.tracking.trackers.PjSPT
import se.weltania.pricespy.tracking.trackers.PjUserCategoryTracker
import se.weltania.pricespy.viewmodel.cancelIfActive

/**
 * The context is a var because the companion's get swaps in a wrapper for the current activity on
 * every call. The Application for AndroidViewModel comes from the first context's
 * applicationContext.
 */
class ProductViewModel(
    private var context: ContextWrapper,
    val backupProductId: String,
    val repository: ProductRepository,
    private val recentsRepo: RecentsRepo,
    val navigation: NavigationWrapper = NavigationWrapperImpl(),
    val tracking: TrackingWrapper = TrackingWrapperImpl(),
    initialProduct: Product? = null
) : AndroidViewModel(context().applicationContext as Application) {

    /**
     * Taken from the context wrapper in init. It runs the delayed analytics log and the delayed
     * bounce check.
     */
    val handler: Handler

    /**
     * Fixed at construction. It decides whether a failed product load emits an error or only loads
     * graphs for the product already shown.
     */
    val hasInitialProduct: Boolean = initialProduct != null

    val onViewData = MutableLiveData<ProductViewData>()
    val onProductErrorResponse = MutableLiveData<Exception>()
    val onNewGraph = MutableLiveData<List<HistoryItem>>()
    val onLog = MutableLiveData<Boolean>()
    /**
     * Emits the id of the price row whose click-out bounced.
     */
    val onClickOutBounced = MutableLiveData<Long>()
    val onProductImagesListFetched = MutableLiveData<ProductImagesList>()
    /**
     * Holds the product and its category in that order. Both are null when no product is known.
     */
    val onAddScreenData = MutableLiveData<List<Any?>>()
    val onShowPriceListErrorReportBottomSheet = MutableLiveData<Pair<Product, ProductPrice>>()

    var product: Product? = initialProduct // providing an initial product is optional, but if we have one, we'll display it immediately.
    /**
     * Only the very first analyticsLogCurrentTab call logs at once. Every later call is debounced.
     */
    var firstLogPending = true // the first tab log is sent without delay

    private var productJob: Job? = null
    private var graphJob: Job? = null
    private var dealsJob: Job? = null
    private var imagesJob: Job? = null
    private var feedbackJob: Job? = null

    // bounce
    var clickOutTime = 0L
    /**
     * A value of 0 means no click-out is pending. resume only schedules a bounce check when this
     * is above 0.
     */
    var clickOutId: Long = 0

    // Custom tabs warm up code
    var customTabsClient: CustomTabsClient? = null
    var customTabsConnection: CustomTabsServiceConnection? = null
    /**
     * Set when a warm-up is asked for before a client exists. The connection callback then warms
     * up once the service connects.
     */
    var shouldWarmUp: Boolean = false

    // runnables
    private val analyticsRunnable = Runnable { markLogSent() }

    init {
        this.handler = context.handler
    }

    // request + ui states

    fun publishViewState(meta: Meta? = null) {
        // createViewData returns null while product is null, so observers may receive null here.
        onViewData.value = createViewData(meta)
        onAddScreenData.value = listOf(product, product?.category)
    }

    fun restoreInstanceState(savedInstanceState: Bundle) {
        // A missing key defaults to 0, which leaves no bounce check pending.
        clickOutId = savedInstanceState.getLong("clickOutId", 0)
        clickOutTime = savedInstanceState.getLong("clickOutTime", 0)
    }

    fun saveInstanceState(outState: Bundle) {
        with(outState) {
            putLong("clickOutId", clickOutId)
            putLong("clickOutTime", clickOutTime)
        }
    }

    private fun markLogSent() {
        onLog.value = true
    }

    // ui setup

    fun analyticsLogCurrentTab() {
        // Removing the queued runnable first folds rapid calls into one log. For example, after
        // the first call, calls at 300 ms and 600 ms post only one log, which fires at 1600 ms.
        handler.removeCallbacks(analyticsRunnable)
        if (firstLogPending) {
            analyticsRunnable.run()
            firstLogPending = false
        } else {
            handler.postDelayed(analyticsRunnable, 1000)
        }
    }

    // data management

    fun loadProduct() {
        // Uses the known product's id and falls back to the id given at construction.
        val id = product?.id?.toString() ?: backupProductId
        productJob?.cancelIfActive()
        // Request productlist
        productJob = viewModelScope.launch {
            try {
                onProductListLoaded(repository.getProductList(id))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleLoadError(e)
            }
        }
    }

    private fun handleLoadError(e: Exception) {
        // With an initial product already on screen, a failed refresh still tries to fetch graphs
        // instead of emitting the error.
        if (hasInitialProduct) {
            loadGraphs()
        } else {
            onProductErrorResponse.value = e
        }
    }

    private fun onProductListLoaded(productList: ProductList?) {
        // Takes the first listed item. If the list or its items are null, it falls back to the
        // product already held.
        val newProduct = productList?.items?.get(0) ?: product!!

        // keep the product deal already known for the current product
        newProduct.productDeal = product?.productDeal

        // Stats tracking
        tracking.newProduct(context(), PjSPT::class.java, newProduct)
        tracking.newProduct(context(), PjFirebase::class.java, newProduct)
        tracking.newProduct(context(), PjUserCategoryTracker::class.java, newProduct)
        // A loaded product is among the recently visited ones on the start page.
        viewModelScope.launch { recentsRepo.saveProductId(newProduct.id.toString()) }

        // At this point product is still the old one, or null, because it is only replaced in the
        // deal callback below. The graph id therefore comes from the old product or from
        // backupProductId.
        loadGraphs()
        // The new product is stored and the view published only after the deal step finishes.
        // Until then observers keep the previous view data.
        loadProductDeals(newProduct) { dealProduct ->
            product = dealProduct

            publishViewState(productList?.meta)
        }
    }

    fun loadProductDeals(product: Product, onLoaded: (Product) -> Unit) {
        // Three paths. With deals off, or with full campaign data already present, the callback
        // runs at once. Otherwise the deal list is fetched first.
        if (!repository.isProductDeals()) {
            onLoaded(product)
        } else {
            if (product.hasFullCampaignData()) {
                onLoaded(product)
            } else {
                dealsJob?.cancelIfActive()
                dealsJob = viewModelScope.launch {
                    try {
                        val dealList = repository.getProductIsDealList(product.id.toString())
                        dealList?.items?.forEach { deal ->
                            deal.product?.id?.let {
                                // A deal is attached only when its product id equals this
                                // product's id. If several match, the last one wins. With no
                                // match, the deal carried over from the previous product stays.
                                if (product.id == it) product.productDeal = deal
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs after both success and failure, so the view is published even when the
                    // deal request fails.
                    onLoaded(product)
                }
            }
        }
    }

    fun loadGraphs() {
        val id = product?.id?.toString() ?: backupProductId
        graphJob?.cancelIfActive()
        graphJob = viewModelScope.launch {
            try {
                // The series is published only when hasValidGraphData accepts it.
                publishGraph(repository.getGraphs(id))
            } catch (e: Exception) {
            }
        }
    }

    fun getProductImagesList() {
        val id = product?.id?.toString() ?: backupProductId
        imagesJob?.cancelIfActive()
        imagesJob = viewModelScope.launch {
            try {
                onProductImagesListFetched.value = repository.getProductImagesList(id)
            } catch (e: Exception) {
            }
        }
    }

    fun publishGraph(historyList: HistoryList?) {
        if (hasValidGraphData(historyList)) {
            // Only the first series in the list is used for the graph.
            val items = historyList?.items?.get(0) ?: return
            onNewGraph.value = items.toList()
        }
    }

    fun hasValidGraphData(historyList: HistoryList?): Boolean {
        val historySeries = historyList?.items
        if (historySeries.isNullOrEmpty()) {
            return false
        }
        val items = historySeries[0]
        if (items === null) {
            return false
        }

        var hasData = false
        // A series is valid only if at least one value is 0.001 or more. Values [0, null, 0.0005]
        // give false, and [0, 1299] give true.
        items.forEach { item ->
            if (item?.value != null && item.value.toDouble() >= 0.001) {
                hasData = true
            }
        }
        return hasData
    }

    // ui actions

    fun productAlertButtonClicked() {
        product?.let {
            // Tracking runs only when createAlert returns true. The callback later marks the alert
            // as selected in the view data.
            if (it.createAlert(context()) { alertList -> markAlertCreated(alertList) }) {
                tracking.productAlertCreate(context(), it)
            }
        }
    }

    fun compareButtonClicked() {
        product?.let { product ->
            navigation.addToCompareBubble(context(), product)
        }
    }

    fun productImageClicked(imageView: ImageView?, index: Int = 0) {
        product?.let { product ->
            imageView?.let { imageView ->
                navigation.showProductImages(context(), imageView, product, index)
            }
        }
    }

    fun feedbackClicked(productPrice: ProductPrice?, typeOfError: String?) {
        val message = Feedback()
        // The report describes the current product and the chosen price row. The product id falls
        // back to backupProductId.
        message.message = "Error report on ${product?.webUri}"
        message.uri = product?.webUri
        message.productId = product?.id?.toString() ?: backupProductId
        message.priceId = productPrice?.id?.toString()
        message.storeId = productPrice?.store?.id?.toString()
        message.priceValue = productPrice?.price?.exclShipping?.toString()
        message.stockStatus = productPrice?.stock?.status
        message.additionalInfo = Feedback.getDefaultAdditionalInfo(context() as Activity)
        message.agentTypeKey = typeOfError

        // In developer mode the report is built but never posted.
        if (Config.isDeveloperMode()) {
            return
        }

        feedbackJob?.cancelIfActive()
        feedbackJob = viewModelScope.launch {
            try {
                repository.postFeedback(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same id fallback as the loads, while tracking gets the semanticId, which may be
     * null.
     */
    fun listItemClicked(list: se.weltania.pricespy.api.model.lists.List) {
        val id = product?.id?.toString() ?: backupProductId
        tracking.productListItemAdded(context(), product?.semanticId)
        repository.addList(context(), id, list)
    }

    fun priceRowClicked(item: ProductPrice) {
        // The browser always opens. The click-out is kept for the bounce check only when
        // isPriceErrorReportingActive returns true.
        if (repository.isPriceErrorReportingActive()) {
            // The id and time recorded here are saved across recreation by saveInstanceState and
            // checked later by resume.
            clickOutId = item.id
            clickOutTime = System.currentTimeMillis()
        }
        navigation.showProductInBrowser(context(), item.externalUri, item.store?.name)
    }

    fun priceErrorRowClick(price: ProductPrice) {
        product?.let {
            onShowPriceListErrorReportBottomSheet.value = Pair(it, price)
        }
    }

    fun priceChartClicked() {
        product?.let {
            navigation.toProductHistory(context(), it)
        }
    }

    // Delete List undo
    fun undoDeleteSuccess(alert: Alert) {
        // Restores the alert on the repository, then rebuilds the view data without meta.
        repository.setUserProductAlert(context(), alert.product!!.id, alert.id)
        onViewData.value = createViewData()
    }

    fun deleteList(list: se.weltania.pricespy.api.model.lists.List) {
        repository.deleteList(context(), list)
    }

    fun categoryButtonClicked() {
        product?.let { product ->
            navigation.toCategory(context(), product.category)
        }
    }

    fun categoryBrandButtonClicked() {
        product?.let { product ->
            navigation.toCategoryBrand(context(), product.category, product.brand)
        }
    }

    // alerts
    private fun markAlertCreated(alerts: AlertList?) {
        // Copies the current view data with the alert selected. If nothing has been published yet,
        // the value stays null.
        onViewData.value = onViewData.value?.copy(isAlertSelected = true)
    }

    fun trackProduct() {
        tracking.productsViewSelected(product?.semanticId, true)
    }

    fun createViewData(meta: Meta? = null): ProductViewData? {
        return product?.let {
            // Both image URLs may be null when the product has no media. The results are passed
            // through to ProductViewData.create.
            val fullImage = repository.isCached(it.media?.productImages?.image, 0, 0)
            val thumbnailImage = repository.isCached(it.media?.productImages?.mediumImage, 0, 0)
            ProductViewData.create(
                context(),
                it,
                fullImage,
                thumbnailImage,
                meta
            )
        }
    }

    // lifecycle

    fun create() {
        // An initial product is shown at once. Without one, the empty view data is shown until
        // loadProduct finishes.
        product?.let {
            publishViewState()
        } ?: run {
            onViewData.value = ProductViewData.EMPTY
        }

        loadProduct()
    }

    fun start() {
        // Runs on every start, so a start soon after another one is logged with the 1 second
        // delay.
        analyticsLogCurrentTab()

        // custom tabs connection
        connectCustomTabs()
    }

    fun stop() {
        // custom tabs unbinding
        unbindCustomTabs()
    }

    override fun onCleared() {
        productJob?.cancelIfActive()
        graphJob?.cancelIfActive()
        dealsJob?.cancelIfActive()
        imagesJob?.cancelIfActive()
        feedbackJob?.cancelIfActive()
    }

    fun resume() {
        // a pending click-out is checked shortly after returning
        if (clickOutId > 0) {
            // The 500 ms delay runs the check shortly after the screen returns, not at the exact
            // moment of resume.
            handler.postDelayed({ checkClickOutBounce() }, 500)
        }
    }

    private fun checkClickOutBounce() {
        // Integer division truncates. A return after 14 999 ms gives 14 and counts as a bounce,
        // while 15 000 ms gives 15 and leaves clickOutId unchanged.
        val seconds = (System.currentTimeMillis() - clickOutTime) / 1000
        if (seconds < 15) {
            onClickOutBounced.value = clickOutId
            clickOutId = 0
        }
    }

    private fun warmUpCustomTab() {
        // With a client, the warm-up runs now and the flag clears. Without one, the flag asks the
        // connection callback to warm up later.
        customTabsClient?.let {
            shouldWarmUp = false
            it.warmup(0L)
        } ?: run {
            shouldWarmUp = true
        }
    }

    // Custom Tabs support

    private fun connectCustomTabs() {
        // A client that is already connected means no new binding is needed.
        if (customTabsClient != null) {
            return
        }

        // Warm up now if a client is available, otherwise once the service connects.
        warmUpCustomTab()

        // The connected callback stores the client and performs any pending warm-up. A disconnect
        // drops the client so that the next start binds again.
        customTabsConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
                this@ProductViewModel.customTabsClient = customTabsClient
                if (shouldWarmUp) {
                    warmUpCustomTab()
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                customTabsClient = null
            }
        }.also {
            // If binding fails or throws, the connection is dropped, so unbindCustomTabs has
            // nothing to unbind.
            var bound = false
            try {
                bound = context.bindCustomTabsService(it)
            } catch (ignore: Exception) {
            }
            if (!bound) {
                customTabsConnection = null
            }
        }
    }

    private fun unbindCustomTabs() {
        customTabsConnection?.let {
            // Clearing the client here lets the next start bind again through connectCustomTabs.
            context.unbindCustomTabsService(it)
            customTabsClient = null
        }
    }

    companion object {
        /**
         * ViewModelProvider returns the existing instance for this activity. backupProductId and
         * initialProduct therefore only take effect on first creation; the context is always the
         * given activity, so a recreated activity replaces the destroyed one.
         */
        fun get(context: FragmentActivity, backupProductId: String, initialProduct: Product? = null) = ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                // Each new instance gets its own repository, built from the product API, the
                // campaign API and the app API wrapper. The recents repo receives the application
                // through a lambda. The unchecked cast assumes the provider only asks for
                // ProductViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val application = context.applicationContext
                    return ProductViewModel(
                        ContextWrapperImpl(context),
                        backupProductId,
                        ProductRepositoryImpl(
                            ProductApi.create(),
                            CampaignApi.create(),
                            AppApiWrapperImpl()
                        ),
                        DefaultRecentsRepo { application },
                        initialProduct = initialProduct
                    ) as T
                }
            }
        ).get(ProductViewModel::class.java).also { it.context = ContextWrapperImpl(context) }
    }
}
