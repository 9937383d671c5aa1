/*
 * Holds the optimiser screen's state as StateFlows. Every change to settingsState, including
 * retry's counter bump, runs optimise through collectLatest, which cancels any optimisation still
 * running. optimise loads the list's product ids once and sends the remaining ids and the settings
 * in a query. It maps both returned plans to domain types and records each product it sees in
 * knownProducts, so excluded products can still be listed. The optimisation type and the
 * disclaimer and onboarding flags change only the Ready state, without a new query, and any
 * failure other than cancellation becomes ScreenState.Error.
 */
package se.weltania.pricespy.priceoptimiser.data

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.PriceOptimizeFavoriteListQuery
import se.weltania.pricespy.core.api.graphql.bff.PriceOptimizeProductsQuery
import se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization
import se.weltania.pricespy.core.api.graphql.bff.type.AvailabilityStatus
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.offers.model.Stock
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.priceoptimiser.domain.FeaturedProduct
import se.weltania.pricespy.priceoptimiser.domain.OptimisationType
import se.weltania.pricespy.priceoptimiser.domain.PriceOptimisation
import se.weltania.pricespy.priceoptimiser.domain.PriceOptimisations
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.priceoptimiser.domain.ProductOptimisation
import se.weltania.pricespy.priceoptimiser.domain.ScreenState
import se.weltania.pricespy.priceoptimiser.domain.SettingsState

/**
 * The price optimiser of favourite list [listId]: the products of the list, optimised by the BFF
 * under the [settingsState] (stock, shipping, used offers, products left out), as the cheapest plan
 * and the plan with the fewest shops. Each settings change computes the plans again. Shared by the
 * result screen and the shops flow; the result screen hands in the [snackbarHostState] that offers
 * to undo leaving a product out.
 */
class PriceOptimiserViewModel(
    private val listId: String,
    private val snackbarHostState: SnackbarHostState?,
    private val preferencesRepo: PreferencesRepo,
) : ViewModel() {

    /**
     * Starts as Loading; each optimise run replaces it with Ready or Error.
     */
    private val mutableScreenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = mutableScreenState.asStateFlow()

    /**
     * The collector in init receives the initial value at once, so the first optimisation starts
     * when the view model is created.
     */
    private val mutableSettingsState = MutableStateFlow(SettingsState())
    val settingsState: StateFlow<SettingsState> = mutableSettingsState.asStateFlow()

    private val mutableListName = MutableStateFlow<String?>(null)
    val listName: StateFlow<String?> = mutableListName.asStateFlow()

    /**
     * Cached after the first successful list load. It stays null after a failed load, so the next
     * optimise tries again.
     */
    private var productIds: List<String>? = null
    /**
     * Kept outside the screen state, so the choice survives Loading and Error and is put into the
     * next Ready.
     */
    private var optimisationType = OptimisationType.CHEAPEST

    /** Every product seen in a plan, so a product left out can still be shown. */
    private val knownProducts = mutableMapOf<String, FeaturedProduct>()

    init {
        // A newer settings value cancels the running optimise, so only the latest settings produce
        // a result. A StateFlow skips values equal to the current one, so an update that changes
        // nothing starts no query.
        viewModelScope.launch { mutableSettingsState.collectLatest { optimise(it) } }
    }

    private suspend fun optimise(settings: SettingsState) {
        // While Ready, the old plans stay on screen with isLoading set; any other state becomes
        // Loading.
        mutableScreenState.update { (it as? ScreenState.Ready)?.copy(isLoading = true) ?: ScreenState.Loading }
        mutableScreenState.value = try {
            // The list is fetched only when no ids are cached; loadListProducts also sets
            // listName.
            val ids = productIds ?: loadListProducts().also { productIds = it }
            // Excluded ids are removed before the query, so the query never includes them.
            val data = GqlClient.executeQuery(
                PriceOptimizeProductsQuery(
                    ids = ids.filter { it !in settings.excludeProductIds },
                    includeRefurbished = settings.includeRefurbished,
                    includeShippingCost = settings.includeShippingCost,
                    onlyInStock = settings.onlyInStock,
                )
            ).dataAssertNoErrors.priceOptimizeProducts
            val optimisations = PriceOptimisations(
                cheapest = data.cheapest.priceOptimization.toPriceOptimisation(),
                fewestShops = data.fewestShops.priceOptimization.toPriceOptimisation(),
            )
            // Excluded ids appear only for products already recorded in knownProducts; an id not
            // recorded there is dropped from the excluded list.
            ScreenState.Ready(
                optimisationType = optimisationType,
                priceOptimisations = optimisations,
                isLoading = false,
                showDisclaimer = preferencesRepo.showPriceOptimisationDisclaimer,
                showShopsFlowOnboarding = preferencesRepo.showPriceOptimisationShopsFlowOnboarding,
                excluded = settings.excludeProductIds.mapNotNull { knownProducts[it] },
            )
        } catch (e: CancellationException) {
            // Rethrown so that collectLatest can cancel this run; the generic catch below would
            // otherwise turn the cancellation into Error.
            throw e
        } catch (e: Exception) {
            // Any failure, a missing list included, shows the error screen; retry() runs the query
            // again with the same settings.
            ScreenState.Error
        }
    }

    /** The list's name (for the toolbar) and the ids of its products. */
    private suspend fun loadListProducts(): List<String> {
        // Fetches at most LIST_LIMIT items. A null list throws, and optimise turns that into
        // Error.
        val list = GqlClient.executeQuery(PriceOptimizeFavoriteListQuery(listId, LIST_LIMIT)).dataAssertNoErrors.legacyList
            ?: throw NoSuchElementException("No list $listId")
        mutableListName.value = list.name
        // Only items with a product id are kept; others are skipped.
        return list.items?.nodes.orEmpty().mapNotNull { it.onLegacyListItemProduct?.product?.id }
    }

    /**
     * Changes only the counter, which makes the settings value differ, so collectLatest runs
     * optimise again.
     */
    fun retry() = mutableSettingsState.update { it.copy(retryTrigger = it.retryTrigger + 1) }

    fun setOptimisationType(type: OptimisationType) {
        optimisationType = type
        // Only switches which plan is shown. Outside Ready, the type is just stored for the next
        // Ready.
        mutableScreenState.update { (it as? ScreenState.Ready)?.copy(optimisationType = type) ?: it }
    }

    fun setOnlyInStock(onlyInStock: Boolean) = mutableSettingsState.update { it.copy(onlyInStock = onlyInStock) }

    fun setIncludeShippingCost(include: Boolean) = mutableSettingsState.update { it.copy(includeShippingCost = include) }

    fun setIncludeRefurbished(include: Boolean) = mutableSettingsState.update { it.copy(includeRefurbished = include) }

    /** Leaves [product] out of the plans; the snackbar ([message], [undoLabel]) offers to take it back in. */
    fun excludeProduct(product: Product, message: String, undoLabel: String) {
        // Adding an id that is already in the set leaves the settings equal, so excluding a
        // product twice starts no new query.
        mutableSettingsState.update { it.copy(excludeProductIds = it.excludeProductIds + product.id) }
        // Without a host, the product is left out with no undo offer.
        snackbarHostState?.let { host ->
            viewModelScope.launch {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped;
                // only the action takes the product back in.
                if (host.showSnackbar(message, undoLabel) == SnackbarResult.ActionPerformed) includeProduct(product)
            }
        }
    }

    fun includeProduct(product: Product) = mutableSettingsState.update { it.copy(excludeProductIds = it.excludeProductIds - product.id) }

    fun includeAll() = mutableSettingsState.update { it.copy(excludeProductIds = emptySet()) }

    fun dismissDisclaimer() {
        // Stored in the preferences, so later optimisations read it as false, and the current
        // Ready state is updated at once.
        preferencesRepo.showPriceOptimisationDisclaimer = false
        mutableScreenState.update { (it as? ScreenState.Ready)?.copy(showDisclaimer = false) ?: it }
    }

    fun dismissShopsFlowOnboarding() {
        preferencesRepo.showPriceOptimisationShopsFlowOnboarding = false
        mutableScreenState.update { (it as? ScreenState.Ready)?.copy(showShopsFlowOnboarding = false) ?: it }
    }

    /**
     * Builds one plan. Each shop's products go into knownProducts carrying that shop's featured
     * flag. When a product appears in both plans, the plan mapped last (fewestShops) sets its
     * entry. Invalid products are added with featured false only if they are not already known, so
     * they never overwrite a shop's entry.
     */
    private fun PriceOptimization.toPriceOptimisation() = PriceOptimisation(
        totalPriceSum = totalPriceSum,
        shopCount = shopCount,
        results = result.map { r ->
            val featured = r.shop?.featured == true
            // A missing shop gives an empty shopId and review counts of 0.
            ProductOptimisation(
                shopId = r.shop?.id.orEmpty(),
                shopName = r.shop?.name,
                shopLogo = r.shop?.logo,
                featured = featured,
                rating = r.shop?.userReviews?.rating,
                count = r.shop?.userReviews?.count ?: 0,
                countIncludedInRating = r.shop?.userReviews?.countIncludedInRating ?: 0,
                totalPriceSum = r.totalPriceSum,
                shippingCost = r.shippingCost,
                products = r.products.mapNotNull { it?.toProduct() }.onEach { knownProducts[it.id] = FeaturedProduct(it, featured) },
            )
        },
        invalidProducts = invalidProducts.orEmpty().filterNotNull().map { Product(it.id, it.name, it.media.first) }
            .onEach { knownProducts.getOrPut(it.id) { FeaturedProduct(it, false) } },
    )

    private fun PriceOptimization.Product.toProduct(): Product? {
        // A row without a product gives null, which mapNotNull drops.
        val p = product ?: return null
        val offer = bestOffer
        // Delivery days become an IntRange, so 2 to 4 days gives 2..4, or null without a fastest
        // shipping option. The stock status is matched against enum names ignoring case, the
        // condition with exact case, and either falls back to UNKNOWN.
        return Product(
            id = p.id,
            name = p.name,
            imageUrl = p.media.first,
            price = offer?.price?.exclShipping,
            delivery = offer?.shipping?.fastest?.deliveryDays?.let { it.min..it.max },
            download = offer?.availability?.status == AvailabilityStatus.DOWNLOAD,
            status = Stock.StockStatus.entries.firstOrNull { it.name.equals(offer?.stock?.status?.rawValue, ignoreCase = true) }
                ?: Stock.StockStatus.UNKNOWN,
            condition = ProductOffer.Condition.entries.firstOrNull { it.name == offer?.condition?.rawValue } ?: ProductOffer.Condition.UNKNOWN,
            bestOfferExternalUrl = offer?.externalUri,
        )
    }

    private companion object {
        /**
         * Upper bound on fetched list items; items beyond it are not optimised.
         */
        const val LIST_LIMIT = 200
    }
}
