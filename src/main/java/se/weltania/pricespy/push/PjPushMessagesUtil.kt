package se.weltania.pricespy.push

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.braze.Braze
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.push.TokenStatusApi
import timber.log.Timber

/**
 * Keeps the backend's push token list in step with the user: the device's Braze push token is
 * activated for a logged-in user who doesn't have it yet, and deactivated at logout.
 */
object PjPushMessagesUtil {
    private const val TAG = "PjPushMessagesUtil"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Activates the device's push token unless the user's known tokens hold it already. Nothing
     * happens while Braze has no token for the device.
     */
    @JvmStatic
    fun activatePushTokenIfNeeded(context: Context, knownTokens: Array<String>?) {
        val token = Braze.getInstance(context).registeredPushToken ?: return
        if (knownTokens?.contains(token) == true) return
        scope.launch {
            updateStatus(token, true)
        }
    }

    /**
     * Deactivates the device's push token; the live data gets true once the backend accepted it
     * (or when there is no token to deactivate) and false when the request failed.
     */
    @JvmStatic
    fun deactivatePushToken(context: Context): LiveData<Boolean> {
        val token = Braze.getInstance(context).registeredPushToken
        return liveData(Dispatchers.IO) {
            emit(token == null || updateStatus(token, false))
        }
    }

    private suspend fun updateStatus(token: String, isActive: Boolean): Boolean = try {
        TokenStatusApi.create().updateStatus(TokenStatusApi.RequestBody(token, isActive)).isSuccessful
    } catch (e: Exception) {
        Timber.tag(TAG).w(e, "Push token status update failed")
        false
    }
}
