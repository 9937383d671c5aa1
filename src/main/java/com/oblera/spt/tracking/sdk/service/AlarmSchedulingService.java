/*
 * Queues schedule and deschedule requests as work items, then, when handling them, sets or cancels
 * a one-shot alarm that starts the event dispatcher service. The static helpers build intents
 * whose action picks the branch, and enqueue them under the same job id, 1001. onCreate caches the
 * AlarmManager that safeOnHandleWork needs, so it must run before any work is handled.
 * onHandleWork wraps the dispatch so that any exception stops the service and is either reported
 * or rethrown.
 */
package com.oblera.spt.tracking.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.oblera.common.util.JobIntentService;
import com.oblera.shared.events.util.Preconditions;
import com.oblera.spt.tracking.sdk.UnhandledTrackingSDKException;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.log.SPTLogger;

public class AlarmSchedulingService extends JobIntentService {

    private static final String TAG = AlarmSchedulingService.class.getSimpleName();

    public static final String SCHEDULE_DISPATCHING = "com.oblera.spt.tracking.sdk.service.SCHEDULE_DISPATCHING";

    public static final String DESCHEDULE_DISPATCHING = "com.oblera.spt.tracking.sdk.service.DESCHEDULE_DISPATCHING";

    private AlarmManager alarmManager;

    /**
     * Only queues the request; the alarm is cancelled later, in safeOnHandleWork. A null context
     * fails the precondition before any intent is built.
     */
    public static void disableDispatchService(Context context) {
        Preconditions.checkNotNull(context, "Null context!");

        Intent descheduleIntent = new Intent(context, AlarmSchedulingService.class);
        descheduleIntent.setAction(DESCHEDULE_DISPATCHING);
        enqueueWork(context, AlarmSchedulingService.class, 1001, descheduleIntent);
    }

    /**
     * Only builds the intent; unlike the two enqueue helpers, it does not check the context for
     * null.
     */
    public static Intent makeScheduleDispatchingIntent(Context context) {
        Intent scheduleIntent = new Intent(context, AlarmSchedulingService.class);
        scheduleIntent.setAction(SCHEDULE_DISPATCHING);

        return scheduleIntent;
    }

    @SuppressWarnings("unused")
    public static void scheduleDispatchService(Context context) {
        Preconditions.checkNotNull(context, "Null context!");
        enqueueWork(context,
                AlarmSchedulingService.class,
                1001,
                makeScheduleDispatchingIntent(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * When an exception is caught, the service stops itself, and the exception escapes as an
     * UnhandledTrackingSDKException only if SPTLogger.errorReport returns false.
     */
    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        try {
            safeOnHandleWork(intent);
        } catch (Exception e) {
            stopSelf();
            if (!SPTLogger.errorReport(this, TAG, e)) {
                throw new UnhandledTrackingSDKException(e);
            }
        }

    }

    public void safeOnHandleWork(Intent intent) {
        // A null intent or a null action is logged, and the work item is dropped.
        if (!Preconditions.isNull(intent, TAG, "Null intent, aborting", SPTLogContainer.logger)
                && !Preconditions.isNull(intent.getAction(), TAG, "Null action, aborting", SPTLogContainer.logger)) {

            switch (intent.getAction()){
                case SCHEDULE_DISPATCHING:
                    scheduleDispatching();
                    break;
                case DESCHEDULE_DISPATCHING:
                    // The PendingIntent is built from the same dispatch intent and request code 0
                    // that scheduleDispatching uses.
                    alarmManager.cancel(PendingIntent.getService(this, 0, EventDispatcherService.makeDispatchEventsIntent(this), PendingIntent.FLAG_IMMUTABLE));
                    break;
                // Every other action is ignored here.
                default:
                    break;
            }
        }
    }

    private void scheduleDispatching(){
            SPTLogContainer.logger.d(TAG, "Scheduling dispatching");
            PendingIntent dispatchEventIntent = PendingIntent.getService(this, 0, EventDispatcherService.makeDispatchEventsIntent(this), 0);
            // ELAPSED_REALTIME counts time since boot, so changes to the wall clock do not move
            // the alarm. For example, if elapsedRealtime is 120000, the alarm is due at 125000.
            // This alarm type does not wake the device.
            long atTime = SystemClock.elapsedRealtime() + 5000L;

            alarmManager.set(AlarmManager.ELAPSED_REALTIME, atTime, dispatchEventIntent);
            SPTLogContainer.logger.d(TAG, "Scheduled alarm in 5000 ms");
    }
}
