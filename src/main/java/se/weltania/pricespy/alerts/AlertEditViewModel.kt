/*
 * Backs a screen that creates, edits and deletes a price alert for a single product, holding all
 * screen data in one state flow. On start it loads the product named by the saved-state key
 * PRODUCT_ID and asks the alerts repo for an existing alert id. It then publishes a Ready state,
 * seeded either with new-alert defaults or with the stored alert, and fetches one year of price
 * history. Form callbacks copy single fields into the Ready state and do nothing while the state
 * is still Loading. createAlert and deleteAlert call the repos from coroutines and report back
 * through tri-state success flags (null while pending) and an error field.
 */
package se.weltania.pricespy.alerts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.api.subscriptions.Subscription
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery
import se.weltania.pricespy.core.alerts.model.SortingQuery
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.AlertCreatedData
import se.weltania.pricespy.core.analytics.data.AlertRemovedData
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange
import se.weltania.pricespy.core.products.repo.PriceHistoryRepo
import se.weltania.pricespy.core.products.repo.ProductRepo
import se.weltania.pricespy.core.user.UserRepo
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

/**
 * alerts is only a fallback source of the product id when no product has been loaded.
 * initialProduct is overwritten once the product load succeeds. todaysOffer is handed to the
 * price-history result before it is shown.
 */
class AlertEditViewModel(
    savedStateHandle: SavedStateHandle,
    val getAlertSettings: () -> Subscription? = { null },
    alerts: Alerts? = null,
    var initialProduct: Product? = null,
    private val alertsRepo: AlertsRepo,
    private val productRepo: ProductRepo,
    private val userRepo: UserRepo,
    private val priceHistoryRepo: PriceHistoryRepo = PriceHistoryRepo.create(),
    val todaysOffer: ProductOffer? = null
) : ViewModel() {

    sealed class AlertEditScreenState {
        /**
         * The only state that carries form data. The Boolean? success flags read null for no
         * outcome or a request in flight, and true or false once a request finishes.
         * percentageConverted is the target maximum price that createAlert sends.
         */
        data class Ready(
            val isLoading: Boolean = false,
            val isGraphLoading: Boolean = false,
            val error: Throwable? = null,
            val isLoggedIn: Boolean = false,
            val listAlerts: List<Alerts> = listOf(),
            val alert: Alerts? = null,
            val oldAlert: Alert? = null,
            val alertTrigger: String? = null,
            val isCreateSuccess: Boolean? = null,
            val isUpdateSuccess: Boolean? = null,
            val isDeleteSuccess: Boolean? = null,
            val isUndoDeleteSuccess: Boolean? = null,
            val percentageChange: Double? = null,
            val percentageConverted: Double? = null,
            val productPriceHistory: PriceHistory? = null,
            val showImportantDates: Boolean = false,
            val selectedShops: List<Int> = listOf(),
            val selectedTimeRange: PriceHistoryTimeRange = PriceHistoryTimeRange.ONE_YEAR,
            val availableShops: Map<Int, String> = mapOf(),
            val isRatingSelected: Boolean? = false,
            val minShopRating: Int? = null,
            val alertId: String? = null,
            val product: Product? = null,
            val priceStep: Double? = null,
            val isPriceStepCheckChanged: Boolean? = false,
            val isInStockCheckChange: Boolean? = false,
            val isRefurbishedCheckChange: Boolean? = false,
            val isFeaturedShop: Boolean? = false,
            val allShopPreferences: List<Alerts.ProductPriceAlertShopSettings>? = listOf(),
            val selectedShopPreference: Alerts.ProductPriceAlertShopSettings? = Alerts.ProductPriceAlertShopSettings.ALL,
            val alertCreated: Boolean? = false
        ) : AlertEditScreenState()

        /**
         * Initial state. Every public mutator checks for Ready and ignores calls while this is the
         * current state.
         */
        data object Loading : AlertEditScreenState()
    }
    data class PercentageValue(val title: String, val percentageValue: BigDecimal)

    // Single source of truth. Readers get it through alertEditScreenState, and all writes in this
    // class go through this flow.
    private val screenStateFlow = MutableStateFlow<AlertEditScreenState>(AlertEditScreenState.Loading)
    val alertEditScreenState: StateFlow<AlertEditScreenState> = screenStateFlow
    val productId: String? = savedStateHandle["PRODUCT_ID"]

    private val busyFlow = MutableStateFlow(false)
    val isSelected: StateFlow<Boolean> = busyFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // loadProduct returns a Result. initialProduct is replaced only on success, so on
            // failure the product passed to the constructor, if any, is kept.
            val productResponseDeferred = productRepo.loadProduct(productId = productId ?: "")
            if (productResponseDeferred.isSuccess) {
                initialProduct = productResponseDeferred.getOrNull()?.asProduct()
            }
            productResponseDeferred.exceptionOrNull()?.let {
                screenStateFlow.update { existing ->
                    (existing as? AlertEditScreenState.Ready)?.copy(
                        isLoading = false,
                        error = it
                    ) ?: existing
                }
            }

            // An empty alert id stands for no alert stored for this product, which picks the
            // branch below. The product id falls back to the alerts argument, then to an empty
            // string.
            val alertId = alertsRepo.alertId(
                productId = initialProduct?.id?.toString() ?: alerts?.product?.id ?: ""
            )

            // The starting target price is the deal's offer price when there is one, otherwise the
            // summary's anyPrice. It is used only when no alert exists yet.
            val percentageValue = initialProduct?.asProductDisplayable()?.deal?.offerPrice
                ?: initialProduct?.asProductDisplayable()?.priceSummary?.anyPrice

            if (alertId.isEmpty()) {
                // No alert yet for this product: start from the current price with a default price step
                screenStateFlow.value = AlertEditScreenState.Ready(
                    isLoggedIn = userRepo.isLoggedIn(),
                    product = initialProduct,
                    percentageConverted = percentageValue,
                    priceStep = "25".toDoubleOrNull(),
                    isPriceStepCheckChanged = false
                )
            } else {
                // With an existing alert, the form fields keep their defaults until loadAlerts
                // fills them in from the stored alert.
                screenStateFlow.value = AlertEditScreenState.Ready(
                    isLoggedIn = userRepo.isLoggedIn(),
                    product = initialProduct,
                    alertId = alertId
                )
                loadAlerts(
                    LoadAlertQuery(
                        productId = initialProduct?.id?.toString() ?: alerts?.product?.id,
                        sortingQuery = SortingQuery(
                            direction = SortingQuery.Direction.ASC,
                            field = SortingQuery.Field.CREATED_AT
                        )
                    )
                )
            }

            // This runs after either branch has published Ready, so loadPriceHistory can set
            // isGraphLoading on a Ready state.
            loadPriceHistory(
                productId = initialProduct?.id?.toString() ?: alerts?.product?.let {
                    it.id
                } ?: ""
            )
        }
    }

    // Fills the form from the stored alert in a coroutine. Both the result and the error are
    // applied only if the state is Ready when the request returns.
    private fun loadAlerts(alertQuery: LoadAlertQuery) {
        viewModelScope.launch {
            val alert = alertsRepo.loadAllAlerts(alertQuery)
            if (alert.isSuccess) {
                val selectedAlert = alert.getOrThrow()
                val currentState = screenStateFlow.value
                if (currentState is AlertEditScreenState.Ready) {
                    // The query sorts by creation time ascending, so this takes the oldest alert;
                    // an empty list leaves the Ready state as it is.
                    val current = selectedAlert.firstOrNull()
                    // A stored minPriceChange of 0.0 leaves the price-step box unchecked, so
                    // createAlert sends 0.0 again. Any other value, null included, marks it
                    // checked. isRatingSelected follows whether a minimum rating is stored.
                    val ready = if (current != null) {
                        currentState.copy(
                            alert = current,
                            percentageConverted = current.maxPrice?.exclShipping,
                            isRatingSelected = (current.minShopRating != null),
                            minShopRating = current.minShopRating,
                            priceStep = current.minPriceChange,
                            isPriceStepCheckChanged = current.minPriceChange != 0.0,
                            isInStockCheckChange = current.onlyInStockOffers,
                            isRefurbishedCheckChange = current.includeRefurbishedOffers,
                            isFeaturedShop = current.onlyFeaturedShops,
                            selectedShopPreference = current.shopSettings
                        )
                    } else {
                        currentState
                    }
                    screenStateFlow.value = ready
                }
            }

            // On failure only error is set, and the rest of the Ready state stays as it was.
            alert.exceptionOrNull()?.let {
                val currentState = screenStateFlow.value
                if (currentState is AlertEditScreenState.Ready) {
                    screenStateFlow.value = currentState.copy(
                        error = it
                    )
                }
            }
        }
    }

    // Always requests ONE_YEAR. The graph flag is raised synchronously before the request, and
    // only when the state is already Ready.
    private fun loadPriceHistory(productId: String) {
        val current = screenStateFlow.value
        if (current is AlertEditScreenState.Ready) {
            screenStateFlow.value = current.copy(isGraphLoading = true)
        }
        viewModelScope.launch {
            val result = priceHistoryRepo.getPriceHistory(productId, PriceHistoryTimeRange.ONE_YEAR)

            if (result.isSuccess) {
                val productPriceHistory = result.getOrThrow()
                // update does an atomic read-modify-write on the latest state, so form edits made
                // while the request ran are kept. Success clears isLoading, isGraphLoading and any
                // earlier error.
                screenStateFlow.update { existing ->
                    (existing as? AlertEditScreenState.Ready)?.copy(
                        isLoading = false,
                        isGraphLoading = false,
                        error = null,
                        productPriceHistory = productPriceHistory.getPriceHistoryUpdated(
                            todaysOffer = todaysOffer
                        ),
                        availableShops = productPriceHistory.availableShops
                    ) ?: existing
                }
            }

            // On failure both loading flags are cleared and the error is stored. Any price history
            // already shown is left in place.
            result.exceptionOrNull()?.let {
                screenStateFlow.update { existing ->
                    (existing as? AlertEditScreenState.Ready)?.copy(
                        isLoading = false,
                        isGraphLoading = false,
                        error = it
                    ) ?: existing
                }
            }
        }
    }

    // Each setter from here down to onPriceStepChecked copies one field into the current Ready
    // state, with no validation.
    fun isInStockCheckChange(newValue: Boolean) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                isInStockCheckChange = newValue
            )
        }
    }

    fun isRefurbishedCheckChange(newValue: Boolean) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                isRefurbishedCheckChange = newValue
            )
        }
    }

    fun isFeaturedShopCheckChange(newValue: Boolean) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                isFeaturedShop = newValue
            )
        }
    }

    fun onSelectShopPreference(newValue: Alerts.ProductPriceAlertShopSettings) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                selectedShopPreference = newValue
            )
        }
    }

    // newValue is a multiplier applied to the regular price, so it must parse as a number. The
    // BigDecimal constructor throws NumberFormatException otherwise. If neither the product nor
    // the alert's product is present, both results become null.
    fun calculatedPercentage(newValue: String) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            val percentageValue = currentState.product?.asProductDisplayable()
                ?: currentState.alert?.product
            val percentage: BigDecimal? = percentageValue
                ?.priceSummary?.regular
                ?.let {
                    // Going through Double.toString builds the BigDecimal from the short decimal
                    // text rather than from the exact binary value of the double. That keeps the
                    // product free of long binary-fraction tails.
                    BigDecimal(it.toDouble().toString()).multiply(BigDecimal(newValue))
                }
            // Rounds up to whole units. With a regular price of 1999.0 and newValue "0.85", the
            // product is 1699.15. percentageConverted becomes 1700.0 and percentageChange stays
            // 1699.15.
            val value = percentage?.setScale(0, RoundingMode.CEILING)

            screenStateFlow.value = currentState.copy(
                percentageConverted = value?.toInt()?.toDouble(),
                percentageChange = percentage?.toDouble()
            )
        }
    }

    // Text that does not parse as a number sets percentageConverted to null. createAlert then
    // falls back to the product's regular price.
    fun percentageValue(newValue: String) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                percentageConverted = newValue.toDoubleOrNull()
            )
        }
    }

    // Unparsable text stores null. If the step box is checked, that null is what createAlert sends
    // as minPriceChange.
    fun onPriceStepChange(newValue: String) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                priceStep = newValue.toDoubleOrNull()
            )
        }
    }

    fun onPriceStepChecked(newValue: Boolean) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            screenStateFlow.value = currentState.copy(
                isPriceStepCheckChanged = newValue
            )
        }
    }

    // newValue is a zero-based star index, so index 2 means rating 3. Tapping index 2 with nothing
    // selected sets rating 3 and selects it. Tapping it again clears the rating, and a third tap
    // sets 3 again.
    fun onRatingChange(newValue: Int) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            val newRating = newValue + 1

            if (currentState.minShopRating == null || newRating != currentState.minShopRating) {
                if (currentState.isRatingSelected == false) {
                    screenStateFlow.value = currentState.copy(
                        minShopRating = newRating,
                        isRatingSelected = true
                    )
                } else {
                    screenStateFlow.value = currentState.copy(minShopRating = newRating)
                }
            } else {
                // Tapping the already chosen rating toggles the rating filter
                screenStateFlow.value = currentState.copy(
                    minShopRating = if (currentState.isRatingSelected!!) null else newRating,
                    isRatingSelected = !currentState.isRatingSelected
                )
            }
        }
    }

    // Used for both first creation and later edits; the alert id already in state only decides
    // which tracking event is sent. AlertCreatedData is logged in both cases.
    fun createAlert(product: Product) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            if (currentState.alertId != null && currentState.alertId.isNotEmpty()) {
                Tracking.trackEvent(TrackerEvent("user", "alert", "edit"))
            } else {
                Tracking.trackEvent(TrackerEvent("user", "alert", "create"))
            }
            Analytics.logEvent(AlertCreatedData)

            // Resetting isCreateSuccess to null before launching is what lets createDefaultAlert
            // wait for this request's outcome rather than an earlier one.
            screenStateFlow.value = currentState.copy(
                isLoading = true,
                isCreateSuccess = null
            )

            // The request is built from the snapshot taken when this was called; the outcome is
            // applied to the latest state, so later edits are kept.
            viewModelScope.launch {
                // Push and mail flags come from getAlertSettings, and each defaults to false when
                // there are no settings.
                val alert = alertsRepo.createAlert(
                    CreateInput(
                        productId = product.id.toString(),
                        alertByPush = getAlertSettings()?.channels?.push?.subscribed ?: false,
                        alertByEmail = getAlertSettings()?.channels?.mail?.subscribed ?: false,
                        shopSettings = currentState.selectedShopPreference,
                        onlyInStockOffers = currentState.isInStockCheckChange,
                        includeRefurbishedOffers = currentState.isRefurbishedCheckChange,
                        onlyFeaturedShops = currentState.isFeaturedShop,
                        maxPrice = currentState.percentageConverted?.toDouble()
                            ?: product.price.regular.toDouble(),
                        minPriceChange = if (currentState.isPriceStepCheckChanged == false) {
                            0.0
                        } else {
                            currentState.priceStep
                        },
                        minShopRating = currentState.minShopRating
                    )
                )

                if (alert.isSuccess) {
                    val selectedAlert = alert.getOrThrow()
                    screenStateFlow.update { existing ->
                        (existing as? AlertEditScreenState.Ready)?.copy(
                            isLoading = false,
                            isCreateSuccess = true,
                            alert = selectedAlert
                        ) ?: existing
                    }
                    // The new alert id is stored against the product for the user. The id is then
                    // re-read from alertsRepo, so a later createAlert tracks an edit.
                    userRepo.setLocalUserProductAlert(
                        productId = product.id,
                        alertId = selectedAlert.id
                    )
                    val savedAlertId = alertsRepo.alertId(productId = product.id.toString())
                    screenStateFlow.update { existing ->
                        (existing as? AlertEditScreenState.Ready)?.copy(alertId = savedAlertId) ?: existing
                    }
                }

                // Failure sets isCreateSuccess to false, which also releases a waiting
                // createDefaultAlert without calling its callback.
                alert.exceptionOrNull()?.let {
                    screenStateFlow.update { existing ->
                        (existing as? AlertEditScreenState.Ready)?.copy(
                            isLoading = false,
                            error = it,
                            isCreateSuccess = false
                        ) ?: existing
                    }
                }
            }
        }
    }

    /**
     * Saves an alert with the form's starting values (the product's current price) and hands the
     * product on once the save succeeds, e.g. to open its editor. Nothing happens before the
     * screen is Ready and the product is known.
     */
    fun createDefaultAlert(onCreated: (Product) -> Unit) {
        // Prefers the product in the Ready state and falls back to initialProduct. With neither,
        // it returns without doing anything.
        val product = (screenStateFlow.value as? AlertEditScreenState.Ready)?.product ?: initialProduct ?: return
        if (screenStateFlow.value !is AlertEditScreenState.Ready) return
        createAlert(product)
        viewModelScope.launch {
            // createAlert has already set isCreateSuccess to null synchronously, so this waits for
            // the new request's true or false rather than for an earlier result.
            val result = screenStateFlow.first {
                (it as? AlertEditScreenState.Ready)?.isCreateSuccess != null
            }
            if ((result as? AlertEditScreenState.Ready)?.isCreateSuccess == true) onCreated(product)
        }
    }

    // The repo is called with the product id, not the alert id. The loading flag, a null outcome
    // and a cleared error are published before the request starts.
    fun deleteAlert(productId: String) {
        val currentState = screenStateFlow.value

        if (currentState is AlertEditScreenState.Ready) {
            Tracking.trackEvent(TrackerEvent("user", "alert", "delete"))
            Analytics.logEvent(AlertRemovedData)

            screenStateFlow.value = currentState.copy(
                isLoading = true,
                isDeleteSuccess = null,
                error = null
            )

            viewModelScope.launch {
                val alert = alertsRepo.deleteAlert(productId)

                if (alert.isSuccess) {
                    alert.getOrThrow()
                    // Both outcomes are written onto the snapshot taken when deleteAlert was
                    // called, so any state changes made while the request ran are replaced.
                    screenStateFlow.value = currentState.copy(
                        isLoading = false,
                        isDeleteSuccess = true
                    )
                }

                alert.exceptionOrNull()?.let {
                    screenStateFlow.value = currentState.copy(
                        isLoading = false,
                        error = it,
                        isDeleteSuccess = false
                    )
                }
            }
        }
    }
}
