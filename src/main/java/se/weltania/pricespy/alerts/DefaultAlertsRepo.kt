/*
 * Wraps the AlertsApi calls for price alerts in Result values and rethrows coroutine cancellation
 * so that callers still see it. The read, update and create calls return the first alert in the
 * response's items. Delete records the removed alert and the undo location header in the shared
 * GlobalUndo object. undoLastDeletedAlert uses that state to post an undo request through
 * GlobalUndo.apiClient on the IO dispatcher, so a successful delete must come first.
 */
package se.weltania.pricespy.alerts

import co.touchlab.kermit.Logger
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import se.weltania.pricespy.api.GlobalUndo
import se.weltania.pricespy.api.alerts.AlertsApi
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.alerts.AlertList

class DefaultAlertsRepo : AlertsRepo {
    /**
     * AlertsApi.create() runs only on the first access to getApi, not when the repo is built.
     */
    private val apiLazy: Lazy<AlertsApi> = lazy { AlertsApi.create() }
    private val getApi: AlertsApi by apiLazy

    override suspend fun getAlertsList(
        sort: String?,
        limit: Int?,
        offset: Int?
    ): Result<AlertList> {
        return try {
            // Only non-null arguments become query entries. For example, sort=null, limit=20 and
            // offset=40 give {limit=20, offset=40}.
            val params: MutableMap<String, String> = mutableMapOf()
            sort?.let { params["sort"] = sort }
            limit?.let { params["limit"] = limit.toString() }
            offset?.let { params["offset"] = offset.toString() }
            val response = getApi.getAlertsList(params)
            Result.success(response)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown before the generic catch so that a cancelled coroutine
            // stops instead of being reported as a failed Result.
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getAlert(alertId: Int): Result<Alert?> {
        return try {
            val response = getApi.getAlert(alertId)
            // An empty items list gives success(null), not a failure.
            Result.success(response.items.firstOrNull())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateAlert(alertId: Int, alertSettings: Map<String, String>): Result<Alert> {
        return try {
            val response = getApi.updateAlert(alertId, alertSettings)
            // first() throws NoSuchElementException on an empty items list, and the catch below
            // turns that into Result.failure.
            Result.success(response.items.first())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun createAlert(productId: Int, alertSettings: Map<String, String>): Result<Alert> {
        return try {
            val response = getApi.createAlert(productId, alertSettings)
            Result.success(response.items.first())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteAlert(alert: Alert): Result<Boolean> {
        try {
            val response = getApi.deleteAlert(alert.id)
            // A delete that is not successful returns success(false) and leaves the GlobalUndo
            // state untouched.
            val success = if (response.isSuccessful) {
                GlobalUndo.deletedObject = alert
                // If the header is absent, null is stored here, and a later undo then returns
                // success(null) without sending a request.
                GlobalUndo.xUndoDeleteLocation = response.headers()["x-undo-delete-location"]
                true
            } else {
                false
            }
            return Result.success(success)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    override suspend fun undoLastDeletedAlert(): Result<Alert?> {
        val undoAlert = GlobalUndo.deletedObject as? Alert
        // A bare Exception is the failure when no undo is pending or the stored object is not an
        // Alert.
        if (!GlobalUndo.hasUndoLast || undoAlert == null) {
            return Result.failure(Exception())
        }
        try {
            // Posts to the undo location returned by the last delete call
            val alertList = withContext(Dispatchers.IO) {
                val postBody = "{}".toRequestBody("application/json".toMediaType())
                val location = GlobalUndo.xUndoDeleteLocation ?: return@withContext null

                Logger.d("GlobalUndo") { "undoing: $location" }
                // The undo state is cleared before the request is sent, so a failed undo cannot be
                // tried again.
                GlobalUndo.deletedObject = null
                GlobalUndo.xUndoDeleteLocation = null

                val undoRequest = Request.Builder()
                    .url(location)
                    .post(postBody)
                    .build()

                val call = GlobalUndo.apiClient.newCall(undoRequest)
                val response = FirebasePerfOkHttpClient.execute(call)
                if (!response.isSuccessful) {
                    // The error body text becomes the exception message, which the outer catch
                    // returns as Result.failure.
                    throw Exception(response.body?.string())
                }
                // A missing body gives null, which ends as success(null).
                response.body?.string()?.let { Gson().fromJson(it, AlertList::class.java) }
            }
            return Result.success(alertList?.items?.firstOrNull())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
