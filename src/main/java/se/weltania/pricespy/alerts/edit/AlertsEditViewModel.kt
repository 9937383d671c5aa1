/*
 * Backs the alert create-and-edit screen. On construction it resolves the alert to work on, which
 * is either the given alert or a default built from the product. For logged-in users it also loads
 * store rating counts, then publishes an AlertEditViewState through a StateFlow. The screen
 * reports user choices through onMessage, which buffers them in private fields; store then feeds
 * them into onSaveClicked, with fallbacks taken from the current view state. onSaveClicked either
 * creates an alert for a guest who gave an email, or rewrites the held alert's trigger, price and
 * rating fields and updates it. Navigation targets, error text and a notification channel summary
 * are exposed as separate StateFlows.
 */
package se.weltania.pricespy.alerts.edit

import android.app.Application
import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertTriggerOption
import se.weltania.pricespy.alerts.alertlist.AlertsViewModel
import se.weltania.pricespy.alerts.alertlist.DEFAULT_TRIGGER
import se.weltania.pricespy.alerts.alertlist.getNewDefaultAlert
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.TextUtil
import se.weltania.pricespy.util.drawableResToServerRating
import se.weltania.pricespy.util.getSmileyDescriptionResId
import se.weltania.pricespy.core.util.ratingTenToFive
import se.weltania.pricespy.util.serverRatingToDrawableResPair

/**
 * View model for editing an existing alert or creating a new one for a product.
 */
@Suppress("LongParameterList")
class AlertsEditViewModel(
    application: Application,
    val isLoggedIn: Boolean,
    var alert: Alert? = null,
    val product: Product? = null,
) : AlertsViewModel(application) {

    companion object {
        // Price step value that disables price drop notifications
        val DISABLED_PRICE_STEP: BigDecimal = BigDecimal.valueOf(99999999.999)

        /**
         * The arguments only reach a new instance. ViewModelProvider returns the model already
         * stored for this fragment if there is one, and the factory is not called in that case.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            fragment: Fragment,
            application: Application,
            isLoggedIn: Boolean,
            alert: Alert? = null,
            product: Product? = null
        ): AlertsEditViewModel {
            val viewModelFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AlertsEditViewModel(application, isLoggedIn, alert, product) as T
            }
            return ViewModelProvider(
                fragment,
                viewModelFactory
            ).get(AlertsEditViewModel::class.java)
        }
    }

    /**
     * Key is a store's floor rating and value is the number of distinct stores with it. It stays
     * empty until a logged-in load succeeds, and while it is empty getStoreRatingsText returns
     * empty labels.
     */
    private var storeRatingCounts = SparseIntArray()
    private val navigateMutable = MutableStateFlow<String?>(null)
    private val errorMessageMutable = MutableStateFlow<String?>(null)
    /**
     * Null until loadViewState finishes, and stays null when there is neither an alert nor a
     * product.
     */
    private val viewStateMutable = MutableStateFlow<AlertEditViewState?>(null)
    /**
     * Built during construction from the stored app settings and refreshed only by
     * onNotificationPrefsChanged.
     */
    private val notificationSummaryMutable = MutableStateFlow(getNotificationSummary())

    val subscriptionPrefs = notificationSummaryMutable.asStateFlow()
    val navigate = navigateMutable.asStateFlow()
    val errorMessage = errorMessageMutable.asStateFlow()
    val viewState: StateFlow<AlertEditViewState?> = viewStateMutable.asStateFlow()

    init {
        viewModelScope.launch {
            viewStateMutable.value = loadViewState()
        }
    }

    /**
     * Builds the initial screen state and, as a side effect, fixes this.alert to the alert being
     * edited.
     */
    private suspend fun loadViewState(): AlertEditViewState? {
        // Returns null when neither an alert nor a product was given. Otherwise a new default
        // alert is made to carry the product, so the later non-null assertion on product holds.
        var alert = alert ?: product?.let {
            Alert.getNewDefaultAlert(getApplication(), it).copy(product = it)
        } ?: return null

        this.alert = alert

        // Guests get an editable email field; logged-in users do not.
        val viewState = AlertEditViewState(editEmailEnabled = !isLoggedIn)
        if (isLoggedIn) {
            // The counts must be stored before getStoreRatingsText runs, because it returns an
            // empty pair while the map is empty. A failed fetch leaves the labels empty, and
            // storeGradeThreshold must be non-null on this path.
            fetchStoreRatingCounts()?.let {
                storeRatingCounts = it
                viewState.storeRatingLabelsPair = getStoreRatingsText(
                    alert.storeGradeThreshold!!
                )
            }
        }

        val product = alert.product!!

        val isInStock = product.stockStatus == "in_stock"
        // Remove condition if exists, will then be set again below
        if (alert.alertType == "product_in_stock" && isInStock) {
            // An in-stock alert for a product that is already in stock becomes a plain product
            // alert. The below-price option is then checked instead, and a later save carries the
            // new type.
            alert = alert.copy(alertType = "product")
            this.alert = alert
        }

        viewState.watchGetInStockVisible = !isInStock

        val alertPriceThreshold = alert.priceThreshold
        // A null or zero threshold falls back to the product's price. Otherwise the threshold is
        // rounded up to whole units, so 199.10 becomes "200".
        viewState.watchBelowPriceInput = if (alertPriceThreshold == null ||
            alertPriceThreshold.signum() == 0
        ) {
            product.anyPrice?.toString() ?: ""
        } else {
            alertPriceThreshold.setScale(0, BigDecimal.ROUND_CEILING).toString()
        }

        if (alert.alertType == "product_in_stock") {
            viewState.watchGetInStockChecked = true
        } else {
            viewState.watchBelowChecked = true
        }

        // The price-drop section is only filled and shown for products with a regular price.
        if (product.hasRegularPrice()) {
            val priceDropStep = alert.priceStep
            // A null step passes both checks and yields "", while zero or the sentinel leave the
            // input untouched. In every one of these cases the default is filled in below.
            if (priceDropStep?.signum() != 0 && priceDropStep != DISABLED_PRICE_STEP) {
                viewState.priceDropInput = alert.priceStep?.toString() ?: ""
            }

            viewState.priceDropVisible = true
            // The switch is on for any step other than the sentinel, including null and zero.
            viewState.priceDropChecked = alert.priceStep != DISABLED_PRICE_STEP

            if (viewState.priceDropInput.isEmpty()) {
                viewState.priceDropInput = getDefaultPriceDropInput()
            }
        }

        // The in-stock toggle is only enabled for alerts that are not in-stock alerts. It starts
        // checked when the price type is lowest_in_stock.
        viewState.notifyWhenInStockEnabled = alert.alertType != "product_in_stock"
        viewState.notifyWhenInStockChecked = alert.priceType == "lowest_in_stock"
        return viewState
    }

    /**
     * Suggests one percent of the product price as the drop step: for 500, minusOnePercent gives
     * 495 and the result is "5". With no price, both terms are zero and the result is "0".
     */
    private fun getDefaultPriceDropInput(): String {
        val price = alert?.product?.anyPrice ?: BigDecimal.ZERO
        val priceMinusOnePercent = alert?.product?.anyPrice?.minusOnePercent() ?: BigDecimal.ZERO
        return price.subtract(priceMinusOnePercent).toString()
    }

    // Counts the stores of the product's price list per floor rating; stores without reviews count as 0
    private suspend fun fetchStoreRatingCounts(): SparseIntArray? = try {
        // Any exception, including a missing alert or product, makes the whole fetch return null.
        val productId = alert!!.product!!.id
        val response = api.getProductPriceList(productId)
        val priceList = if (response.isSuccessful) response.body() else null
        // An unsuccessful response or a missing body also yields null.
        if (priceList == null) null
        else {
            val ratingCounts = SparseIntArray()
            val ids = mutableListOf<Int>()
            priceList.items.forEach { item ->
                item.store?.let {
                    // A store listed more than once in the price list is counted only once. Items
                    // without a store skip this check.
                    if (ids.contains(it.id)) {
                        return@forEach
                    } else {
                        ids.add(it.id)
                    }
                }
                item.store?.userReviews?.let { userReviews ->
                    val floorRating = userReviews.floorRating
                    ratingCounts.apply {
                        val value = get(floorRating) // <- default value 0
                        // Adds one to the store's bucket. For example, two stores rated 7.6 plus
                        // one store without reviews give {0:1, 7:2}.
                        append(
                            floorRating,
                            value + 1
                        )
                    }
                } ?: ratingCounts.apply {
                    // Stores without a review summary, and items without a store, are counted
                    // under rating 0.
                    val value = get(0) // <- default value 0
                    append(
                        0,
                        value + 1
                    )
                }
            }
            ratingCounts
        }
    } catch (ex: Exception) {
        null
    }

    /**
     * Recomputed on each read. It is null when the alert or its threshold is missing, or when the
     * conversion throws.
     */
    val editRatingDrawables: Pair<Int, Int>?
        get() = try {
            serverRatingToDrawableResPair(alert!!.storeGradeThreshold!!.toFloat())
        } catch (ex: Exception) {
            null
        }

    fun onDeleteClicked() {
        deleteAlert(alert)
    }

    /**
     * Reads subscription items from the stored app settings. Each item with a mail or push channel
     * overwrites both flags, so the last such item decides. Mail subscribed with push off gives
     * only the email label, and neither gives the not-enabled text.
     */
    private fun getNotificationSummary(): String {
        val ctx = getApplication<PjApplication>().applicationContext

        var emailSubscribed = false
        var pushSubscribed = false
        UserInfo.getAppSettings(ctx)?.subscriptionsList?.items?.forEach {
            if (it.channels.mail != null || it.channels.push != null) {
                emailSubscribed = it.channels.mail?.subscribed ?: false
                pushSubscribed = it.channels.push?.subscribed ?: false
            }
        }

        val result = StringBuilder()
        if (emailSubscribed)
            result.append(ctx.getString(R.string.email))
        if (pushSubscribed) {
            if (result.isNotEmpty()) {
                result.append(", ")
            }
            result.append(ctx.getString(R.string.alert__push_notifications))
        }
        if (result.isEmpty()) {
            result.append(ctx.getString(R.string.alert__notifications_not_enabled))
        }

        return result.toString()
    }

    fun onNavigate(navigationId: String) {
        navigateMutable.value = navigationId
    }

    fun onNotificationPrefsChanged() {
        notificationSummaryMutable.value = getNotificationSummary()
    }

    /**
     * When not logged in and an [email] is given, a new alert is created for [product].
     * Otherwise the current alert is updated with the selected values.
     *
     * @param selectedRating Selected smiley (rating) resource ids; the first one is converted to the store grade threshold.
     */
    fun onSaveClicked(
        selectedWatchOption: AlertTriggerOption? = null,
        inStockSwitchChecked: Boolean = false,
        priceDropSwitchChecked: Boolean = false,
        selectedPrice: String? = null,
        selectedPriceDrop: String? = null,
        selectedRating: Pair<Int, Int>? = null,
        email: String? = null
    ) {
        // The guest path only runs when an email is given. A guest without an email falls through
        // to the update path below.
        if (!isLoggedIn && email != null) {
            val uri = ApiUri.get(product?.internalUri)
            when {
                // An unresolvable product URI only sets the generic error message, and nothing is
                // saved.
                uri == null -> {
                    errorMessageMutable.value =
                        getApplication<PjApplication>().getString(R.string.error_message)
                }
                // validateEmail publishes its own error on failure, and then nothing is saved.
                validateEmail(email) -> {
                    // The email is written to preferences before the alert is created. The alert
                    // is rebuilt with the default trigger, and the other arguments are ignored.
                    storedEmail = email
                    alert = alert?.copy(email = email, alertTrigger = Alert.DEFAULT_TRIGGER)

                    product?.let { currentProduct ->
                        alert?.let {
                            createAlert(currentProduct, it)
                        }
                    }
                }
                else -> Unit
            }
            return
        }

        alert?.let { current ->
            var edited = current
            // Stock change takes precedence over the in-stock switch; the switch only chooses
            // between the two price-drop triggers. Guests keep the alert's existing trigger.
            if (isLoggedIn) {
                // Determine alert trigger
                edited = edited.copy(alertTrigger = if (selectedWatchOption == AlertTriggerOption.TRIGGER_STOCK_CHANGE) {
                    Alert.TRIGGER_STOCK_STATUS_CHANGE
                } else if (inStockSwitchChecked) {
                    Alert.TRIGGER_STOCK_PRICE_DROPS
                } else {
                    Alert.TRIGGER_PRICE_DROPS
                })
            }

            // Clearing these first means any trigger other than below-threshold saves without
            // price fields.
            edited = edited.copy(priceThreshold = null, priceStep = null)

            // It only makes sense to set price threshold/step fields in case the alert is a price triggered alert.
            if (selectedWatchOption == AlertTriggerOption.TRIGGER_BELOW_THRESHOLD) {
                // A failure after the threshold is set keeps the threshold: a price "500" with a
                // non-numeric drop saves threshold 500 and no step. A missing or unparsable price
                // leaves both fields null.
                try {
                    val priceThreshold = selectedPrice!!.toDouble()
                    edited = edited.copy(priceThreshold = BigDecimal.valueOf(priceThreshold))

                    if (priceDropSwitchChecked) {
                        edited = edited.copy(priceStep = BigDecimal(selectedPriceDrop!!))
                    } else {
                        // Disable price step - Price drop notifications.
                        edited = edited.copy(priceStep = DISABLED_PRICE_STEP)
                    }
                } catch (e: Exception) {
                    // Invalid price input is ignored
                }
            }

            if (selectedRating != null) {
                // Only the first resource id of the pair is converted to the server rating.
                edited = edited.copy(storeGradeThreshold = drawableResToServerRating(selectedRating.first))
            }

            // The held alert is replaced before updateAlert runs, so a later save starts from the
            // edited values.
            alert = edited
            updateAlert(edited)
        }
    }

    /**
     * Guests always get the below-threshold option. Logged-in users get stock change only for
     * in-stock alerts.
     */
    fun getSelectedEditWatchOption(): AlertTriggerOption {
        return if (!isLoggedIn) {
            AlertTriggerOption.TRIGGER_BELOW_THRESHOLD
        } else if (alert?.alertType == "product_in_stock") {
            AlertTriggerOption.TRIGGER_STOCK_CHANGE
        } else {
            AlertTriggerOption.TRIGGER_BELOW_THRESHOLD
        }
    }

    /**
     * Builds a smiley label and a count of stores rated at least the given rating. For rating 7 it
     * sums buckets 7, 8 and 9, and the label starts with "3+" because the rating is halved with
     * integer division. Ratings above 9 give a count of 0.
     */
    fun getStoreRatingsText(rating: Int): Pair<String, String> {
        // Empty while the counts are not loaded, for example for guests or after a failed fetch.
        if (storeRatingCounts.size() == 0) {
            return Pair("", "")
        }

        val application = getApplication<PjApplication>()

        var count = 0
        if (rating <= 9) {
            for (i in rating..9) {
                count += storeRatingCounts.get(i, 0)
            }
        }

        val smiley = application.getString(
            getSmileyDescriptionResId(
                ratingTenToFive(
                    rating
                )
            )
        )

        val smileyText = "${rating / 2}+" + " " + smiley
        // The plural form is chosen by count and lowercased with the default locale; the second
        // label is the count followed by this word.
        val storesText = application.resources
            .getQuantityString(R.plurals.store_plural, count)
            .lowercase(Locale.getDefault())

        return Pair(smileyText, "$count $storesText")
    }

    // The settings the edit screen sent through onMessage; store saves them.
    private var preferredTrigger: AlertTriggerOption? = null
    /**
     * In store, the in-stock switch is sent as this value, so it is off unless a NotifyWhenInStock
     * message arrives.
     */
    private var notifyWhenInStock = false
    /**
     * store sends the price-drop switch as on only when this equals POLICY_MANUAL_INPUT.
     */
    private var priceBelowOrder = POLICY_SUBTRACT_ONE_PERCENT
    /**
     * Null means no message arrived for that field, and store then falls back to the view state's
     * inputs.
     */
    private var selectedPrice: String? = null
    private var selectedPriceDrop: String? = null
    private var selectedRating: Pair<Int, Int>? = null

    fun onMessage(message: AlertEditMessage) {
        // Apart from delete, navigation and the rating labels, messages only buffer choices and
        // nothing is saved until store. SetPriceBelow with PRICE_DROP fills the drop step, and any
        // other field fills the price threshold.
        when (message) {
            DeleteConfirmClick -> onDeleteClicked()
            HowEmailIsUsedClick -> onNavigate(AlertCreateOrEditFragment.NAV_ID_INFO_PAGE)
            is SetPreferredTrigger -> preferredTrigger = when (message.preference) {
                // ANY_PRICE maps to the stock-change trigger and PRICE_BELOW to the
                // below-threshold trigger.
                TriggerPreference.ANY_PRICE -> AlertTriggerOption.TRIGGER_STOCK_CHANGE
                TriggerPreference.PRICE_BELOW -> AlertTriggerOption.TRIGGER_BELOW_THRESHOLD
            }
            is NotifyWhenInStock -> notifyWhenInStock = message.notify
            is SetPriceBelowOrder -> priceBelowOrder = message.policy
            is SetPriceBelow ->
                if (message.field == PRICE_DROP) selectedPriceDrop = message.value else selectedPrice = message.value
            is SetRating -> {
                // Assigning a copy publishes a new value to collectors. A null state stays null,
                // and clearing the rating empties the labels.
                selectedRating = message.rating
                // The labels name the rating and how many of the product's shops reach it.
                viewStateMutable.value = viewStateMutable.value?.copy(
                    storeRatingLabelsPair = message.rating?.let {
                        getStoreRatingsText(drawableResToServerRating(it.first))
                    } ?: Pair("", "")
                )
            }
        }
    }

    /**
     * Saves the settings sent through onMessage; a price field not sent keeps the value the
     * screen started with. [email] is used when a guest creates an alert.
     */
    fun store(email: String?) {
        // The state may still be null if loading has not finished, and then both price fallbacks
        // are null too.
        val state = viewStateMutable.value
        onSaveClicked(
            selectedWatchOption = preferredTrigger ?: getSelectedEditWatchOption(),
            inStockSwitchChecked = notifyWhenInStock,
            priceDropSwitchChecked = priceBelowOrder == POLICY_MANUAL_INPUT,
            selectedPrice = selectedPrice ?: state?.watchBelowPriceInput,
            selectedPriceDrop = selectedPriceDrop ?: state?.priceDropInput,
            selectedRating = selectedRating,
            email = email
        )
    }

    /**
     * Publishes the invalid-email error as a side effect. A valid email does not clear an earlier
     * error.
     */
    fun validateEmail(email: String?): Boolean {
        val isValid = TextUtil.isValidEmail(email)
        if (!isValid) {
            errorMessageMutable.value =
                getApplication<PjApplication>().getString(R.string.alert__error_invalid_email)
        }
        return isValid
    }

    /**
     * Backed by preferences, so every read and write goes to storage. Returns an empty string when
     * unset.
     */
    var storedEmail: String?
        get() = Preferences.getString(getApplication(), "alerts__email_address", "")
        set(email) = Preferences.setString(getApplication(), "alerts__email_address", email)

    fun updateErrorMessage(message: String?) {
        if (errorMessageMutable.value != message) {
            errorMessageMutable.value = message
        }
    }
}

/**
 * Subtracts a hundredth of the value, then rounds up to a whole number: 500 gives 495.
 */
fun BigDecimal.minusOnePercent() =
    this.subtract(this.divide(BigDecimal(100), 2)).setScale(0, BigDecimal.ROUND_CEILING)

private fun Product.hasRegularPrice() = price?.regular != null

/**
 * The rating rounded down to a whole step of the ten-step scale (0 when the shop has none).
 */
private val UserReviewsSummary.floorRating: Int
    get() = rating?.toInt() ?: 0
