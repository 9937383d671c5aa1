/*
 * Handles the Braze push broadcasts sent to this app, acting only on opened notifications. On an
 * open it first lets Braze route the user, then takes the title, push type and notification id
 * from the intent extras and hands them to WorkManager as a one-time job. That job is
 * TrackingWorker, which sets up tracking, sends an "Open marketing push" event carrying the push
 * data as screen data, waits four seconds and reports success.
 */
package se.weltania.pricespy.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.push.AppboyNotificationUtils
import com.appboy.support.AppboyLogger
import kotlinx.coroutines.delay
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.TrackerScreen
import se.weltania.pricespy.tracking.Tracking

class BrazeBroadcastReceiver : BroadcastReceiver() {
    val logTag: String = AppboyLogger.getBrazeLogTag(BrazeBroadcastReceiver::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        // The actions the Braze SDK broadcasts its push events under, to this app only.
        val brazeReceivedAction = "com.braze.push.intent.NOTIFICATION_RECEIVED"
        val notificationOpenedAction = "com.braze.push.intent.NOTIFICATION_OPENED"
        val notificationDeletedAction = "com.braze.push.intent.NOTIFICATION_DELETED"

        // A null action matches none of the Braze actions and falls to the else branch, so it is
        // ignored.
        val action: String? = intent.action
        String.format("Received intent with action %s", action)
        when (action) {
            // Received and deleted pushes need no handling here
            brazeReceivedAction -> Unit
            notificationOpenedAction -> {
                // Routing runs before the extras are checked, so it happens even when the intent
                // has no extras and no tracking follows.
                AppboyNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
                val extras: Bundle? = intent.extras
                if (extras != null) {
                    // The title sits under the "t" key and becomes "N/A" when that key is missing.
                    val pushTitle = extras.getString("t", "N/A")
                    val pushExtras = extras.getBundle("extra")
                    // The push type comes from the nested "extra" bundle; a missing bundle or key
                    // gives an empty string, so each value in the map is non-null.
                    val pushType = pushExtras?.getString("push_type") ?: ""
                    val payload = BrazeNotificationPayload(extras)
                    // Braze derives the id from a payload built from the same extras; it is turned
                    // into a string so all three values fit the String map.
                    val pushId = AppboyNotificationUtils.getNotificationId(payload).toString()

                    val workData = mapOf(
                        "push_title" to pushTitle,
                        "push_id" to pushId,
                        "push_type" to pushType
                    )
                    // Only intents that carry extras reach this call, so an open without extras
                    // queues no tracking work.
                    TrackingWorker.execute(context, workData)
                }
            }
            notificationDeletedAction -> Unit
            else -> String.format("Ignoring intent with unsupported action %s", action)
        }
    }

    class TrackingWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {
        override suspend fun doWork(): Result {
            Tracking.initTrackers(applicationContext)
            val trackerScreen = TrackerScreen().apply {
                // The input data is copied into a HashMap, so the screen receives the push_title,
                // push_id and push_type entries put in by execute.
                addData(HashMap(inputData.keyValueMap))
            }
            val trackerEvent = TrackerEvent("Push Notification", "Open marketing push", screen = trackerScreen)
            Tracking.trackEvent(trackerEvent)
            // A coroutine delay suspends the worker for 4000 ms after the event is handed to
            // tracking, without blocking a thread.
            delay(4000)
            return Result.success()
        }

        companion object {
            /**
             * Each call enqueues a new, unnamed one-time request, so two opens of the same push
             * queue two jobs and two events.
             */
            fun execute(context: Context, pushData: Map<String, String>) {
                val workRequest: WorkRequest = OneTimeWorkRequest.Builder(TrackingWorker::class.java)
                    .setInputData(Data.Builder().putAll(pushData).build())
                    .build()
                WorkManager.getInstance(context)
                    .enqueue(workRequest)
            }
        }
    }
}
