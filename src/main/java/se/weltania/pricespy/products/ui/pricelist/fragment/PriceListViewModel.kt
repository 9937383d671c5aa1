/*
 * Loads a product's price list, brand info, store data and variants through the repository in one
 * coroutine, and publishes the combined result or any price error to LiveData. Filter values from
 * an RxJava BehaviorSubject only emit a change signal when their hash differs from the last one; a
 * load starts only when getProductPriceList is called. Each load cancels the one before it. After
 * the first load, the filter is saved to preferences as JSON, unless enableFirstFilterLoad has
 * turned saving off again for the next load.
 */
package se.weltania.pricespy.products.ui.pricelist.fragment

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.Collections

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.glue.repository.PriceListRepository
import se.weltania.pricespy.products.glue.wrappers.ContextWrapper
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.products.ui.viewdata.PricesListViewData
import se.weltania.pricespy.products.ui.wrappers.ContextWrapperImpl
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.debug.PjCrashLog
import se.weltania.pricespy.viewmodel.cancelIfActive

/**
 * The superclass constructor calls contextWrapper.invoke() while the object is being built, so the
 * wrapper must already supply a context at that point. The wrapper is a var so that get can swap
 * it for the current activity.
 */
class PriceListViewModel(
    private var contextWrapper: ContextWrapper,
    private val repository: PriceListRepository,
    private val product: Product?,
    private val productIdBackup: Int?,
    private val priceFilter: PriceFilter?,
    private val tracking: TrackingWrapper = TrackingWrapperImpl()
) : AndroidViewModel(contextWrapper.invoke().applicationContext as Application) {
    // -- Data --
    private var priceFilterSubscription: Disposable? = null

    /**
     * Holds the load in flight, so a new request or onCleared can cancel it.
     */
    private var productPriceJob: Job? = null
    /**
     * Hash of the last filter that raised a change signal. It starts at 0, so a first filter whose
     * hashCode is 0 raises no signal.
     */
    private var lastFilterHash = 0

    // -- LiveData --
    private val priceFilterChangedLiveData = MutableLiveData<Boolean>()
    /**
     * Success and error are separate streams. A failed price fetch still ends in a success value
     * that carries an empty price list.
     */
    private val pricesSuccessLiveData = MutableLiveData<PricesListViewData>()
    private val pricesErrorLiveData = MutableLiveData<Exception>()

    // -- Control --
    private var suppressFilterSave: Boolean = true

    companion object {
        fun get(context: FragmentActivity, product: Product?, priceFilter: PriceFilter?, productIdBackup: Int?): PriceListViewModel {
            // The provider is scoped to the activity. The factory runs only when no instance
            // exists yet, so an existing instance keeps its original product and filter. The context
            // is always the given activity, so a recreated activity replaces the destroyed one.
            return ViewModelProvider(
                context,
                PriceListViewModelFactory(
                    ViewModelInitializer(
                        context = context,
                        product = product,
                        productIdBackup = productIdBackup,
                        priceFilter = priceFilter
                    )
                )
            ).get(PriceListViewModel::class.java).also { it.contextWrapper = ContextWrapperImpl(context) }
        }
    }

    /**
     * This changes the caller's filter object itself. 0L is also the value onVariantSelected uses
     * when a variant has no id.
     */
    init {
        // Start without a selected variant
        priceFilter?.variantId = 0L
    }

    // --------------------------------------------------------------------------------------------------------
    // LiveData ----
    // --------------------------------------------------------------------------------------------------------

    fun getOnPriceFilterChanged() = priceFilterChangedLiveData
    fun getOnGetPricesSuccess() = pricesSuccessLiveData
    fun getOnGetPricesError() = pricesErrorLiveData

    // --------------------------------------------------------------------------------------------------------
    // Logic ----
    // --------------------------------------------------------------------------------------------------------

    private fun handlePriceFilterChange(filter: PriceFilter) {
        // Emissions with equal hashes are dropped. For example, the BehaviorSubject replaying the
        // same filter on resubscribe sends no second signal.
        val newFilterHash = filter.hashCode()
        if (lastFilterHash == newFilterHash) return
        lastFilterHash = newFilterHash

        // Retrigger load of prices
        priceFilterChangedLiveData.value = true
    }

    private fun logSubscriptionError(e: Throwable?) {
        PjCrashLog.logException(e)
    }

    /**
     * Turns saving off again, so the next getProductPriceList call does not write the filter to
     * preferences.
     */
    fun enableFirstFilterLoad() {
        suppressFilterSave = true
    }

    /**
     * Loads prices, brand info, store data and variants for the product and publishes them.
     */
    fun getProductPriceList() {
        // Returns before cancelling any running job and before changing suppressFilterSave.
        if (!contextWrapper.apiSiteExists()) {
            return
        }

        // Stops an older request from posting its result after a newer one.
        productPriceJob?.cancelIfActive()

        productPriceJob = viewModelScope.launch {
            // Falls back to productIdBackup when the product or its id is null. The id passed on
            // can still be null.
            val productId = product?.id ?: productIdBackup
            val productBrandId = this@PriceListViewModel.product?.brand?.id
            val filter = priceFilter?.apiFilterParameter

            val prices = try {
                repository.getProductPriceList(filter, productId) ?: emptyList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Other failures go to the error LiveData, and loading goes on with no prices, so
                // brand, stores and variants are still fetched.
                pricesErrorLiveData.value = e
                emptyList()
            }
            // Sort by max price when shipping is included
            if (priceFilter?.inclShipping == true && prices.isNotEmpty()) {
                // The sort is ascending and in place. For example, max prices 120 and 95 end up as
                // 95, 120.
                Collections.sort(prices) { price, price1 -> compareByMaxPrice(price, price1) }
            }
            val brandInfo = repository.getBrandInfo(productBrandId)
            // Store ids come from the prices, skipping entries with no store. No prices means an
            // empty id list.
            val storesData = repository.getStoresDataList(prices.mapNotNull { it.store?.id })
            // Variants are fetched only when the product or its category is null, or the category
            // id is 103. Otherwise variantsList is null.
            val variants = if (this@PriceListViewModel.product?.category == null ||
                this@PriceListViewModel.product.category?.id?.toInt() == 103
            ) {
                repository.getVariants(productId, priceFilter)
            } else null

            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            pricesSuccessLiveData.value = PricesListViewData(
                productPriceList = prices,
                brandInfoList = brandInfo,
                storesDataList = storesData,
                variantsList = variants
            )
        }

        // This should be updated so we only save pricefilter to persistent storage when filter has actually been changed (or at least that the value doesn't get saved upon opening the filter sheet)
        if (!suppressFilterSave) {
            // This runs right after the job is launched, not after it finishes. It saves the
            // filter as it is now, variantId included.
            Preferences.setString(contextWrapper.invoke(), "price_filter_v2", Gson().toJson(priceFilter))
        }

        // Every later call saves, until enableFirstFilterLoad is called again.
        suppressFilterSave = false
    }

    override fun onCleared() {
        productPriceJob?.cancel()
    }

    // --------------------------------------------------------------------------------------------------------
    // Tracking ----
    // --------------------------------------------------------------------------------------------------------

    fun onVariantSelected(variant: Variant) {
        // Tracking happens before the filter changes, with the variant as selected.
        tracking.priceListVariantSelected(contextWrapper.invoke(), variant)

        priceFilter?.let {
            // A variant without an id resets the filter to no variant.
            it.variantId = variant.id ?: 0L
        }

        // Reloads straight away instead of waiting for a filter subject emission. This also saves
        // the filter unless saving is turned off.
        getProductPriceList()
    }

    fun reportErrorRowShown(item: ProductPrice) {
        tracking.priceListClickOutBounced(contextWrapper.invoke(), item.externalUri, item.store.name)
    }

    // --------------------------------------------------------------------------------------------------------
    // Subscription, Error handling ----
    // --------------------------------------------------------------------------------------------------------

    fun subscribeToPriceFilter(behaviorSubject: BehaviorSubject<PriceFilter>?) {
        // Subscribes on io and observes on the main thread, so handlePriceFilterChange sets
        // LiveData values on the main thread. A null subject leaves the subscription null.
        priceFilterSubscription = behaviorSubject?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    handlePriceFilterChange(it)
                }) { logSubscriptionError(it) }
    }

    fun unsubscribeToPriceFilter() {
        priceFilterSubscription?.dispose()
    }
}

/**
 * Ascending order by maxPrice. Smaller values come first.
 */
private fun compareByMaxPrice(price: ProductPrice, price1: ProductPrice): Int = price.maxPrice.compareTo(price1.maxPrice)
