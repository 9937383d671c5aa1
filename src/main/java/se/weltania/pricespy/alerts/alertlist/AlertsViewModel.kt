/*
 * Loads, creates, edits, deletes and restores product alerts through the alerts API, and publishes
 * each outcome as a DataState on one of three flows: one for the list, one for created or edited
 * alerts, and one for deleted or restored alerts. Each operation sets Loading first, then launches
 * a coroutine in viewModelScope that ends in Success or Failure. A successful delete stores the
 * server's undo location in GlobalUndo, and undoDeleteAlert later consumes it by posting to that
 * URL with the client held there. Create, edit and undo record the product's alert id in UserData,
 * and delete removes it.
 */
package se.weltania.pricespy.alerts.alertlist

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.GlobalUndo
import se.weltania.pricespy.api.alerts.AlertsApi
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.alerts.AlertList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.DataState
import kotlin.io.readText

open class AlertsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The API is built on the first read of api, and that one instance is reused afterwards.
     */
    private val apiLazy = lazy { AlertsApi.create() }
    val api: AlertsApi get() = apiLazy.value

    /**
     * All three states start as Idle, so observers see Idle until the first request begins.
     */
    private val alertsListState = MutableStateFlow<DataState<AlertList>>(DataState.Idle)
    private val updatedAlertState = MutableStateFlow<DataState<Alert>>(DataState.Idle)
    private val deletedAlertState = MutableStateFlow<DataState<Alert>>(DataState.Idle)

    /**
     * Read-only views, so only this class can publish new states.
     */
    private val alertsListFlow: StateFlow<DataState<AlertList>> = alertsListState.asStateFlow()
    private val updatedAlertFlow: StateFlow<DataState<Alert>> = updatedAlertState.asStateFlow()
    private val deletedAlertFlow: StateFlow<DataState<Alert>> = deletedAlertState.asStateFlow()

    val alertsList: StateFlow<DataState<AlertList>> get() = alertsListFlow
    val updatedAlert: StateFlow<DataState<Alert>> get() = updatedAlertFlow
    val deletedAlert: StateFlow<DataState<Alert>> get() = deletedAlertFlow

    /**
     * A linked map keeps insertion order, so the options keep this order and "price_change" is the
     * first key, which storedSortPref falls back to.
     */
    val listSortOptions: Map<String, String> = (getApplication<PjApplication>().resources).run {
        val list = linkedMapOf<String, String>()
        list["price_change"] = getString(R.string.sort__price_change)
        list["name"] = getString(R.string.sort__name)
        list["alert_change"] = getString(R.string.sort__alert_change)
        list["category"] = getQuantityString(R.plurals.category, 1)
        list
    }

    val storedSortPref: String
        get() {
            return Preferences.getUserDefaultSortModeForEndpoint(getApplication(), ApiUri.ALERTS)
                ?: listSortOptions.keys.first()
        }

    /**
     * Holds the running list request so that a newer call can cancel it.
     */
    private var alertsListJob: Job? = null

    fun getAlertsList(uri: Uri? = null, additionalParams: Map<String, String>? = null) {
        // Cancelling first, together with the isActive checks below, keeps a slower older response
        // from overwriting the result of a newer request.
        alertsListJob?.cancel()
        alertsListState.value = DataState.Loading
        alertsListJob = viewModelScope.launch {
            val params = additionalParams?.toMutableMap() ?: mutableMapOf()
            // Without a uri, the stored sort replaces any "sort" in additionalParams. With a uri,
            // its query parameters override same-named entries and no stored sort is added.
            if (uri == null) {
                params["sort"] = storedSortPref
            } else {
                uri.queryParameterNames.forEach {
                    params[it] = uri.getQueryParameter(it)!!
                }
            }

            // Only fills in a limit when neither source gave one: the uri "?sort=name&limit=20"
            // sends sort=name and limit=20, while no uri and no params sends the stored sort and
            // limit=60.
            params.putIfAbsent("limit", "60")
            // runCatching also catches the cancellation of this job, so the isActive checks stop a
            // cancelled request from publishing a Failure.
            runCatching { api.getAlertsList(params) }
                .onSuccess { if (isActive) alertsListState.value = DataState.Success(it) }
                .onFailure { if (isActive) alertsListState.value = DataState.Failure(Exception(it)) }
        }
    }

    /**
     * A null id falls back to the full list. Otherwise the single result is published on the list
     * flow, and the job is not kept in alertsListJob, so getAlertsList does not cancel it.
     */
    fun getAlert(id: Int?) {
        if (id == null) {
            getAlertsList()
            return
        }
        alertsListState.value = DataState.Loading
        viewModelScope.launch {
            runCatching { api.getAlert(id) }
                .onSuccess { alertsListState.value = DataState.Success(it) }
                .onFailure { alertsListState.value = DataState.Failure(Exception(it)) }
        }
    }

    fun createAlert(product: Product) {
        val alert = Alert.getNewDefaultAlert(getApplication(), product)
        createAlert(product.id, alert)
    }

    /**
     * Create an `Alert` with custom initial values.
     */
    fun createAlert(
        product: Product,
        alert: Alert,
    ) {
        createAlert(product.id, alert)
    }

    /**
     * Both public overloads end here. The result goes to updatedAlert.
     */
    private fun createAlert(id: Int, alert: Alert)
    {
        updatedAlertState.value = DataState.Loading
        viewModelScope.launch {
            // Typed Any? because the value is either the AlertList of a success or the Response
            // taken from an HttpException.
            val response: Any? = try {
                api.createAlert(id, alert.createValues)
            } catch (e: HttpException) {
                // A refused request: the message is read from its error body below.
                e.response()
            } catch (e: Exception) {
                // Failures other than an HTTP error status, such as network errors, publish the
                // exception at once and skip the parsing below.
                updatedAlertState.value = DataState.Failure(e); return@launch
            }

            try {
                if (response is AlertList) {
                    // With no items, the coroutine returns and the state stays Loading.
                    val result = response.items?.firstOrNull() ?: return@launch
                    // Maps the product id to the new alert id as a string, so the product is known
                    // to carry an alert.
                    result.product?.let { UserData.setUserProductAlert(getApplication(), it.id, result.id.toString()) }
                    updatedAlertState.value = DataState.Success(result)
                }
                else {
                    try
                    {
                        // The error body is expected to be JSON with an "error" key, such as
                        // {"error":"..."}, which becomes the failure message. A missing body, a
                        // null response or unparsable JSON ends in a Failure with no exception.
                        val responseBody = (response as Response<*>).errorBody()!!.charStream().readText()
                        val responseJsonObj = JSONObject(responseBody)

                        updatedAlertState.value = DataState.Failure(Exception(responseJsonObj.getString("error")))
                    }
                    catch (e: Exception) {
                        updatedAlertState.value = DataState.Failure()
                    }
                }
            } catch (e: Exception) {
                updatedAlertState.value = DataState.Failure(e)
            }
        }
    }

    /**
     * Tracks an "edit" event before the request. Unlike create, any thrown error, including an
     * HTTP error, is published as is without reading its body.
     */
    fun updateAlert(alert: Alert) {
        TrackingBuilder.alert("edit").track()
        updatedAlertState.value = DataState.Loading
        viewModelScope.launch {
            val response = try {
                api.updateAlert(alert.id, alert.updateValues)
            } catch (e: Exception) {
                updatedAlertState.value = DataState.Failure(e); return@launch
            }

            try {
                // As in create, an empty item list returns and leaves the state at Loading.
                val result = response.items?.firstOrNull() ?: return@launch
                result.product?.let { UserData.setUserProductAlert(getApplication(), it.id, result.id.toString()) }
                updatedAlertState.value = DataState.Success(result)
            } catch (e: Exception) {
                updatedAlertState.value = DataState.Failure(e)
            }
        }
    }


    /**
     * A null alert is ignored and publishes no state.
     */
    fun deleteAlert(alert: Alert?) {
        if (alert == null) return
        TrackingBuilder.alert("delete").track()
        deletedAlertState.value = DataState.Loading
        viewModelScope.launch {
            val response = try {
                api.deleteAlert(alert.id)
            } catch (e: Exception) {
                deletedAlertState.value = DataState.Failure(e); return@launch
            }

            try {
                // The Response is checked rather than caught, so a non-2xx status arrives here as
                // a plain Failure.
                if (response.isSuccessful) {
                    alert.product?.let { UserData.unsetUserProductAlert(getApplication(), it.id) }
                    deletedAlertState.value = DataState.Success(alert)
                    // A missing header stores null, which makes a later undo publish Failure.
                    xUndoDeleteLocation = response.headers()["x-undo-delete-location"]
                } else deletedAlertState.value = DataState.Failure()
            } catch (e: Exception) {
                deletedAlertState.value = DataState.Failure(e)
            }
        }
    }

    fun undoDeleteAlert() {
        deletedAlertState.value = DataState.Loading
        viewModelScope.launch {
            // Runs on the IO dispatcher because execute makes a blocking call.
            val requestResponse = withContext(Dispatchers.IO) {
                val mediaType = "application/json".toMediaType()
                val requestBody = "{}".toRequestBody(mediaType)

                // With no stored location, the block yields Idle, which the when below turns into
                // Failure.
                val undoUrl = xUndoDeleteLocation ?: return@withContext DataState.Idle
                // Cleared before the request, so each location is used once: a second undo, or a
                // retry after a failed one, finds null.
                xUndoDeleteLocation = null

                return@withContext try {
                    val request = Request.Builder()
                        .url(undoUrl)
                        .post(requestBody)
                        .build()
                    // Runs the call synchronously through the Firebase Performance wrapper, so the
                    // request is recorded in its network metrics.
                    val response = FirebasePerfOkHttpClient.execute(apiClient.newCall(request))

                    if (response.isSuccessful) {
                        // The body is read once here and parsed with Gson into the same AlertList
                        // shape the API returns.
                        val body = Gson().fromJson(response.body?.string(), AlertList::class.java)
                        DataState.Success(body)
                    }
                    else {
                        // The raw error body text becomes the exception message, but the when
                        // below discards it.
                        DataState.Failure(Exception(response.body?.string()))
                    }
                }
                catch (e: Exception) {
                    DataState.Failure(e)
                }
            }

            // Idle and Failure both end as a plain Failure without the cause.
            when (requestResponse) {
                is DataState.Success -> {
                    val alert = requestResponse.result.items.firstOrNull()
                    if (alert == null) {
                        deletedAlertState.value = DataState.Failure()
                    }
                    else {
                        // Restores the product's alert mapping that deleteAlert removed.
                        alert.product?.let { UserData.setUserProductAlert(getApplication(), it.id, alert.id.toString()) }
                        deletedAlertState.value = DataState.Success(alert)
                    }
                }
                else -> {
                    deletedAlertState.value = DataState.Failure()
                }
            }
        }
    }

    /**
     * Stored in GlobalUndo rather than in this instance, so every reader of GlobalUndo sees the
     * same pending undo location.
     */
    private var xUndoDeleteLocation
        get() = GlobalUndo.xUndoDeleteLocation
        set(location) {
            GlobalUndo.xUndoDeleteLocation = location
        }

    private val apiClient: OkHttpClient
        get() = GlobalUndo.apiClient

    /**
     * ViewModelProvider returns the instance already held by the same owner, so the factory runs
     * only on the first request, and fragment and activity scopes yield separate instances.
     */
    companion object {
        @JvmStatic
        fun create(fragment: Fragment, application: Application): AlertsViewModel =
            ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AlertsViewModel(application) as T
            })[AlertsViewModel::class.java]

        @JvmStatic
        fun create(activity: ComponentActivity, application: Application): AlertsViewModel =
            ViewModelProvider(activity, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AlertsViewModel(application) as T
            })[AlertsViewModel::class.java]

        /**
         * Lets Java callers turn the exposed flows into LiveData.
         */
        @JvmStatic
        fun <WrappedType> asLiveData(flow: Flow<WrappedType>):
            LiveData<WrappedType> = flow.asLiveData()
    }
}

/**
 * The trigger a new alert starts with: notify when the price drops.
 */
val Alert.Companion.DEFAULT_TRIGGER: String
    get() = Alert.TRIGGER_PRICE_DROPS

/**
 * A new product alert for [product] with the default settings: the default trigger, no price
 * threshold or step (the edit screen then offers the product's current price), shops of any
 * rating, and the e-mail address last used for alerts.
 */
fun Alert.Companion.getNewDefaultAlert(context: Context, product: Product): Alert = Alert(
    alertTrigger = DEFAULT_TRIGGER,
    alertType = "product",
    storeGradeThreshold = 0,
    email = Preferences.getString(context, "alerts__email_address", ""),
    product = product,
)
