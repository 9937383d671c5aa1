/*
 * Loads a product and its price history in two separate coroutines when created and merges both
 * into one ProductScreenState flow that starts as loading. A loaded product also sets the alert
 * flag, is saved as recent and triggers the tracking hooks. Click handlers read the current state
 * and do nothing until a product exists, while navigation and tracking go to the injected
 * delegates.
 */
package se.weltania.pricespy.core.products

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.platform.CoreViewModel
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.core.products.repo.LegacyDealsRepo
import se.weltania.pricespy.core.products.repo.PriceHistoryRepo
import se.weltania.pricespy.core.products.repo.ProductRepo
import se.weltania.pricespy.core.start.repo.RecentsRepo
import se.weltania.pricespy.core.user.UserRepo

class ProductViewModel(
    private val productId: String,
    private val productRepo: ProductRepo = ProductRepo.create(),
    private val priceHistoryRepo: PriceHistoryRepo = PriceHistoryRepo.create(),
    private val legacyDealsRepo: LegacyDealsRepo? = null,
    private val userRepo: UserRepo,
    recentsRepo: RecentsRepo,
    private val appNavigatorDelegate: AppNavigator,
    private val trackingDelegate: AppTracking
) : CoreViewModel(), AppNavigator by appNavigatorDelegate, AppTracking by trackingDelegate {

    /**
     * isLoading clears when the product call finishes either way; productPriceHistory is filled
     * independently and may arrive before or after the product.
     */
    data class ProductScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val product: Product? = null,
        val productPriceHistory: PriceHistory? = null,
        val isAlertSelected: Boolean = false
    )

    private val mutableScreenState = MutableStateFlow(ProductScreenState(isLoading = true))
    val screenState: StateFlow<ProductScreenState> = mutableScreenState.asStateFlow()

    /**
     * Pending delayed screen-view log, replaced on each tab change so only the latest tab is
     * reported.
     */
    private var tabTrackingJob: Job? = null

    init {
        // load product
        viewModelScope.launch {
            // Both loads write with update and copy, so whichever finishes second keeps the
            // other's fields. productId must parse as an Int here for the alert lookup.
            productRepo.loadProduct(productId)
                .onSuccess { product ->
                    mutableScreenState.update {
                        it.copy(
                            isLoading = false,
                            error = null,
                            product = product,
                            isAlertSelected = userRepo.hasAlertForProductId(productId.toInt())
                        )
                    }
                    recentsRepo.saveProductId(productId)
                    addScreenData(product)
                    productLoaded(product)
                }
                .onFailure { error ->
                    mutableScreenState.update {
                        // On failure product stays null, so every click handler below stays inert.
                        it.copy(isLoading = false, error = error)
                    }
                }
        }

        // load price history
        viewModelScope.launch {
            // A failed history load is ignored and productPriceHistory simply stays null.
            priceHistoryRepo.getPriceHistory(productId)
                .onSuccess {priceHistory ->
                    mutableScreenState.update {
                        it.copy(productPriceHistory = priceHistory)
                    }
                }
        }
    }

    fun analyticsLogCurrentTab(analyticsName: String, tabId: TabId, uri: String) {
        // Cancelling the previous job plus the one second delay debounce tab changes: switching to
        // tab A and then to tab B 500 ms later logs only B.
        tabTrackingJob?.cancel()
        tabTrackingJob = viewModelScope.launch {
            delay(1000L)
            productScreenView("Product - $analyticsName", uri)
            // The semantic id is read after the delay, so nothing extra is sent if the product has
            // not loaded by then.
            if (tabId == TabId.PRICE_LIST_TAB) {
                screenState.value.product?.semanticId?.let {
                    productsViewSelected(it, true)
                }
            }
        }
    }

    fun categoryBrandButtonClicked() {
        val product = screenState.value.product ?: return
        // Both category and brand are required; the analytics event is logged before navigating
        // and only when navigation happens.
        if (product.category == null || product.brand == null) return
        Analytics.logEvent(NavigationClickData.category(ContentGroup.PRODUCT))
        showCategoryBrand(product.category, product.brand)
    }

    fun categoryButtonClicked() {
        val product = screenState.value.product ?: return
        if (product.category == null) return
        Analytics.logEvent(NavigationClickData.category(ContentGroup.PRODUCT))
        showCategory(product.category)
    }

    fun compareButtonClicked() {
        screenState.value.product?.let { product ->
            addToCompareBubble(product)
        }
    }

    fun productImageClicked(index: Int = 0) {
        screenState.value.product?.let { product ->
            showProductImages(product, index)
        }
    }

    fun refreshProductAlertState(productAlertId: Int?) {
        // Uses the loaded product's own id, not the constructor id, and does nothing if that id is
        // not numeric.
        screenState.value.product?.let { product ->
            product.id?.toIntOrNull()?.let { productId ->
                if (productAlertId == null) {
                    // A null alert id clears the local alert; any other id is stored as its string
                    // form, and isAlertSelected follows the same null check.
                    userRepo.unsetLocalUserProductAlert(productId)
                } else {
                    userRepo.setLocalUserProductAlert(productId, productAlertId.toString())
                }
                mutableScreenState.update {
                    it.copy(isAlertSelected = productAlertId != null)
                }
            }
        }
    }

    fun shareProductClicked() {
        screenState.value.product?.let { product ->
            share(product)
        }
    }
}
