/*
 * Backs the store page: it loads the store's details, optional extra data and awards into
 * viewDataResult, logs tracking events and opens web links, and loads the store's lowest-price
 * products page by page into a StateFlow. getViewData must run before loadLowestPrices, because it
 * stores the id that paging needs. All loading runs in viewModelScope, so it stops when the model
 * is cleared.
 */
package se.weltania.pricespy.stores.ui

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.products.data.model.Result
import se.weltania.pricespy.products.data.repository.StoreRepositoryImpl
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.glue.repository.StoreRepository
import se.weltania.pricespy.products.glue.wrappers.ContextWrapper
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.wrappers.ContextWrapperImpl
import se.weltania.pricespy.storeapi.StoreApi
import se.weltania.pricespy.stores.glue.DefaultStoreRepository
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.RemoteConfigUtils
import se.weltania.pricespy.viewmodel.cancelIfActive

/**
 * context is a var so that get() can replace it with the current activity each time the model is
 * looked up.
 */
class StoreViewModel(private var context: ContextWrapper, private val repository: StoreRepository, private val tracking: TrackingWrapper = TrackingWrapperImpl()) : AndroidViewModel(context().applicationContext as Application) {

    /**
     * Holds the store load in progress; getViewData and onCleared cancel it.
     */
    var dataJob: Job? = null

    /**
     * Each load first emits Loading, then either Error or Success.
     */
    val viewDataResult: MutableLiveData<Result> = MutableLiveData()

    val physicalShopsCount = MutableLiveData<Int>()
    val lowestPricesCount = MutableLiveData<Int>()

    /** The products the shop has the lowest price for (the lowest prices tab), loaded page by page. */
    data class LowestPrices(
        val products: List<Product> = emptyList(),
        val total: Int? = null,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val hasMore: Boolean = true,
    )

    private val lowestPricesRepository = DefaultStoreRepository()
    private val lowestPricesState = MutableStateFlow(LowestPrices())
    val lowestPrices: StateFlow<LowestPrices> = lowestPricesState
    /**
     * Set by getViewData; until then loadLowestPrices does nothing.
     */
    private var storeId: Int? = null

    companion object {
        private const val LOWEST_PRICES_PAGE_SIZE = 20

        // The factory builds a StoreViewModel whatever class is asked for, and scoping to the
        // activity lets its fragments share one instance. The context is always the given
        // activity, so a recreated activity replaces the destroyed one.
        fun get(context: FragmentActivity): StoreViewModel {
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return StoreViewModel(
                        context = ContextWrapperImpl(context),
                        repository = StoreRepositoryImpl(StoreApi.create())
                    ) as T
                }
            }
            return ViewModelProvider(context, factory).get(StoreViewModel::class.java).also { it.context = ContextWrapperImpl(context) }
        }
    }

    fun getViewData(id: Int?) {
        id ?: return
        storeId = id
        // Cancelling the previous load stops it from overwriting the result for a newer id.
        dataJob?.cancelIfActive()
        dataJob = viewModelScope.launch { loadStoreData(id) }
    }

    private suspend fun loadStoreData(id: Int) {
        viewDataResult.setValue(Result.Loading)

        val storeInfo: Store
        try {
            // Without the core store info nothing can be shown, so a failure here ends the load
            // with an Error that wraps the exception.
            storeInfo = repository.getStoreInfo(id)
        } catch (exception: Exception) {
            viewDataResult.setValue(Result.Error(VolleyError(exception)))
            return
        }

        try {
            val info = repository.getAdditionalStoreData(id)
            // Only the first entry is used; an empty list leaves the store's delivery and
            // authorization lists as they were.
            if (info.isNotEmpty()) {
                storeInfo.deliveryOptionsList = info[0].deliveryOptions
                storeInfo.authorizedByList = info[0].authorizedBy
            }
        } catch (e: Exception) {
            // Additional data is optional; the store is shown without it
        }

        val storeOfTheYearAwards = try {
            repository.getStoreOfTheYearAwards(id)
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled job stops here instead of showing a
            // store with no awards.
            if (e is CancellationException) throw e
            emptyList()
        }

        // Success is set only after all three requests have finished or failed.
        viewDataResult.setValue(Result.Success(StoreViewData(store = storeInfo, awards = storeOfTheYearAwards)))
    }

    fun trackShopPageViewed() {
        tracking.shopPageViewed(context())
    }

    fun trackLowestPricesPageViewed() {
        tracking.shopPageLowestPricesViewed(context())
    }

    fun trackPhysicalShopsPageViewed() {
        tracking.shopPagePhysicalShopsViewed(context())
    }

    fun trackReviewsPageViewed() {
        tracking.shopPageReviewsViewed(context())
    }

    fun trackAboutPageViewed() {
        tracking.shopPageAboutViewed(context())
    }

    fun onAllaBolagLinkClicked(url: String?) {
        tracking.shopPageAllaBolagLinkClicked(context(), url)
        Navigation.openWebUrl(context(), "store", url)
    }

    fun onStoreLinkClicked(url: String?) {
        tracking.priceListClickOut(context(), url)
        Navigation.openWebUrl(context(), "store", url)
    }

    fun onSOTYClicked(year: Int) {
        tracking.shopPageLowestPricesViewed(context())
        // The year is added as a path segment after the remote-config base URI, followed by the
        // winners fragment.
        val urlString = "${RemoteConfigUtils.getSotyInfoUri()}/$year#winners"
        Navigation.openWebUrl(context(), "other", urlString)
    }

    override fun onCleared() {
        dataJob?.cancelIfActive()
    }

    fun onPhysicalShopsFetched(count: Int) {
        // Holds the counts that the tabs can show next to their titles.
        physicalShopsCount.value = count
    }

    fun onLowestPricesFetched(count: Int) {
        lowestPricesCount.value = count
    }

    /** Loads the next page of the lowest prices list; the first page's total titles the tab. */
    fun loadLowestPrices() {
        val id = storeId ?: return
        val current = lowestPricesState.value
        // A second call while a page is loading, or after the last page, is ignored, so each
        // offset is requested only once.
        if (current.isLoading || !current.hasMore) return
        lowestPricesState.value = current.copy(isLoading = true, isError = false)
        viewModelScope.launch {
            // The offset is the number of products already loaded. For example, with 40 loaded the
            // request asks for items 40 to 59.
            lowestPricesRepository.getLowestPricesProducts(id, current.products.size, LOWEST_PRICES_PAGE_SIZE, null, null)
                .onSuccess { list ->
                    val products = current.products + list.items.orEmpty().filterNotNull()
                    // If the response has no total, the count of loaded products is used instead.
                    val total = list.meta?.itemsTotal ?: products.size
                    // hasMore becomes false once the response has no next paging link. The new
                    // state leaves isLoading false.
                    lowestPricesState.value = LowestPrices(products, total, hasMore = list.meta?.paging?.next != null)
                    // Only the first page reports the total, so later pages don't update the tab
                    // title again.
                    if (current.products.isEmpty()) onLowestPricesFetched(total)
                }
                .onFailure { lowestPricesState.value = current.copy(isLoading = false, isError = true) }
        }
    }
}
