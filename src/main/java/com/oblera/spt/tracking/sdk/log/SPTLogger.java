package com.oblera.spt.tracking.sdk.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.oblera.shared.events.log.SPTLog;
import com.oblera.shared.events.schema.EventType;
import com.oblera.shared.events.schema.events.TrackerEvent;
import com.oblera.shared.events.schema.objects.Actor;
import com.oblera.shared.events.schema.objects.Application;
import com.oblera.shared.events.schema.objects.Device;
import com.oblera.shared.events.schema.objects.Provider;
import com.oblera.shared.events.schema.objects.Tracker;
import com.oblera.shared.events.util.ThreadFactoryBuilder;
import com.oblera.spt.tracking.sdk.ObjectBuilder;
import com.oblera.spt.tracking.sdk.UnhandledTrackingSDKException;
import com.oblera.spt.tracking.sdk.service.NetworkUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

final public class SPTLogger implements SPTLog {

    private static boolean isDebugMode = false;

    //single background thread, named "SPTLog", for error dispatching
    private static Executor executor = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder().setNameFormat("SPTLog").build());


    private static final String SPTLOG_PREFERENCES = "com.oblera.spt.tracking.sdk.log.SPTLog.SPTLOG_PREFERENCES";
    private static final String KEY_DISPATCH_TIMESTAMP = "KEY_DISPATCH_TIMESTAMP";

    //default 15min, in ms
    private static int dispatchThrottleMs = 900000;

    public static final String DATACOLLECTOR_ENDPOINT = "https://collector.oblera.io/api/v1/track/";

    private static final String TAG = SPTLogger.class.getSimpleName();

    public static final int MAX_ERROR_QUEUE_SIZE = 10;
    public static final String TRACKING_SDK_ERRORS = "tracking-sdk-errors";

    //Debug counters
    public static final AtomicInteger reportSuccess = new AtomicInteger();
    public static final AtomicInteger reportAttempt = new AtomicInteger();
    public static final AtomicInteger reportFail = new AtomicInteger();


    private static boolean enabled = true;


    private static boolean errorHandledReturnCode = true;

    /**
     * Set the debug mode. If it is true, logging to LogCat is enabled, if it is false nothing is logged
     * @param isDebug
     */
    public static void setDebugMode(boolean isDebug) {
        SPTLogger.isDebugMode = isDebug;
    }

    /**
     * Set the minimum time between error dispatches, in ms.
     */
    public static void setDispatchThrottleMs(int dispatchThrottleMs) {
        SPTLogger.dispatchThrottleMs = dispatchThrottleMs;
    }

    /**
     * Set the value returned by errorReport when an error was registered.
     */
    public static void setErrorHandledReturnCode(boolean errorHandledReturnCode) {
        SPTLogger.errorHandledReturnCode = errorHandledReturnCode;
    }

    /**
     * Get the debug mode
     */
    public static boolean isDebugMode() {
        return isDebugMode;
    }

    /**
     * Log content to LogCat, if isDebug mode has been set to true. VERBOSE loglevel.
     */
    @Override
    public int v(String tag, String msg) {
        return log(LogLevel.VERBOSE, tag, msg);
    }

    /**
     * Log content to LogCat, if isDebug mode has been set to true. DEBUG loglevel.
     */
    @Override
    public int d(String tag, String msg) {
        return log(LogLevel.DEBUG, tag, msg);
    }

    /**
     * Log content to LogCat, if isDebug mode has been set to true. INFO loglevel.
     */
    @Override
    public int i(String tag, String msg) {
        return log(LogLevel.INFO, tag, msg);
    }

    /**
     * Log content to LogCat, if isDebug mode has been set to true. WARNING loglevel.
     */
    @Override
    public int w(String tag, String msg) {
        return log(LogLevel.WARNING, tag, msg);
    }

    /**
     * Log content to LogCat, if isDebug mode has been set to true. ERROR loglevel.
     */
    @Override
    public int e(String tag, String msg) {
        return log(LogLevel.ERROR, tag, msg);
    }

    @SuppressWarnings("SameParameterValue")
    private int log(LogLevel logLevel, String tag, String msg) {

        // When debug is off or msg is null, nothing is written and 0 is returned instead of the
        // byte count that Log returns.
        if (isDebugMode && (null != msg)) {
            switch (logLevel) {
                case VERBOSE:
                    return Log.v(tag, msg);
                case DEBUG:
                    return Log.d(tag, msg);
                case INFO:
                    return Log.i(tag, msg);
                case WARNING:
                    return Log.w(tag, msg);
                case ERROR:
                    return Log.e(tag, msg);
            }
        }

        return 0;
    }

    public static class GenericException extends Exception {
        public GenericException(String message) {
            super(message);
        }
    }

    /**
     * Report an error given as a message. Wraps it in a GenericException.
     */
    public static boolean errorReport(Context appContext, String message, @NonNull String exceptionMessage) {
        return errorReport(appContext, message, new GenericException(exceptionMessage));
    }



    /**
     * Do an error report to the collector
     */
    public static boolean errorReport(Context appContext, String message, @NonNull Exception exception) {
        // The exception thrown below is of this type, so this guard stops a report of that failure
        // from re-entering this method. It returns false without storing or dispatching anything.
        if (exception instanceof UnhandledTrackingSDKException) {
            SPTLogContainer.logger.e(TAG, "SPTLog errorReport had UnhandledTrackingSDKException fed back to it.");
            return false;
        }

        SPTLogContainer.logger.e(TAG, "Error report:" + message + " - " + exception.getMessage());

        try {
            if (isEnabled()) {
                // Storing happens on the caller's thread. Only the sending is handed to the
                // executor.
                storeError(ObjectBuilder.currentApplication(appContext), exception); //will store the error to our queue
                errorReportDispatchAsync(appContext);
                // This only says the error was queued, not that it was sent, because dispatch runs
                // later on the executor. The value comes from setErrorHandledReturnCode.
                return errorHandledReturnCode;
            }
            return false;
        } catch(Exception e) {
            // Disabling happens before rethrowing, so every later report returns false. Nothing in
            // this class sets enabled back to true.
            disable();
            SPTLogContainer.logger.e(TAG, "Disabling error dispatch due to error when registering error; " + e.getMessage());
            throw new UnhandledTrackingSDKException(e);
        }
    }

    private static void disable() {
        enabled = false;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    private static void errorReportDispatchAsync(final Context appContext) throws IOException, JSONException {
        // Runs go one at a time on the single executor thread, so two dispatches never overlap.
        executor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    //only send errors if we have a connection and the throttle time has passed
                    if (isEnabled() && NetworkUtil.isConnectedOrRecentAndroid(appContext) && timeSinceDispatch(appContext) > dispatchThrottleMs) {
                        // A failed or throwing send still starts a new throttle window, and so
                        // does a run that finds the queue empty.
                        storeDispatchTimestamp(appContext); //stored before sending, not after success
                        dispatchErrors(appContext);
                    }
                } catch (Exception e) {
                    // Any exception here, including network I/O, turns off all later reporting in
                    // this process.
                    SPTLogContainer.logger.d(TAG, "Disabling error dispatching due to error when dispatching: " + e.getMessage());
                    disable();
                }



            }

        });
    }

    /**
     * Sends the queued errors to the collector and clears the queue.
     */
    @WorkerThread
    private static void dispatchErrors(final Context context) throws IOException, JSONException {
        // If the queue is empty, no connection is opened and no counter changes.
        if(errors.size() > 0) {

            int dataCollectorStatusCode = -1;

            URL url = new URL(NetworkUtil.localBackendUrl(DATACOLLECTOR_ENDPOINT, "collector"));

            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            //setup connection
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            // set HTTP headers
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Host", "datacollector.oblera.io");
            connection.setRequestProperty("User-Agent", "Android SDK Crash reporter 5.1.2_playservices_11_0_1 - 1401");


            connection.connect();

            try {
                try(DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
                    // The body is built at write time from the current queue, so errors stored
                    // after this run was scheduled are included.
                    wr.write(createPostBody(context));
                    wr.flush();
                }

                dataCollectorStatusCode = connection.getResponseCode();

                if (dataCollectorStatusCode == 200) {
                    SPTLogContainer.logger.d(TAG, "Error dispatch done");
                    reportSuccess.incrementAndGet();
                }
                else {
                    // One response other than 200 stops all further reports, not just this
                    // dispatch.
                    disable();
                    SPTLogContainer.logger.d(TAG, "Error dispatch result code:" + dataCollectorStatusCode);
                    reportFail.incrementAndGet();
                }
            } finally {
                // This runs on success, on failure and on exceptions, so errors put in the body are
                // dropped even when the send failed. reportAttempt counts every opened connection.
                connection.disconnect();
                clearErrorReportQueue();
                reportAttempt.incrementAndGet();
            }
        }
    }

    private static synchronized byte[] createPostBody(Context appContext) throws UnsupportedEncodingException, JSONException {
        String postBody = makePostBody(appContext, errors);
        dispatchedCount = errors.size();

        SPTLogContainer.logger.d(TAG, "postBody:"+postBody);

        // The body is UTF-8, so its byte length can exceed the character count when messages are
        // not ASCII.
        return postBody.getBytes("UTF-8");
    }

    @NonNull
    private static String makePostBody(Context appContext, List<com.oblera.shared.events.schema.objects.Error> errors) throws JSONException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < errors.size(); ++i) {
            com.oblera.shared.events.schema.objects.Error error = errors.get(i);
            TrackerEvent crashReportEvent = createCrashReportEvent(appContext, error);
            sb.append(crashReportEvent.serialize());
            // The separator is added after every element except the last. Two errors give
            // "[e0,e1]".
            sb.append(i < (errors.size() - 1) ? "," : "");
        }
        return sb.append("]").toString();
    }

    private static synchronized void clearErrorReportQueue() {
        errors.subList(0, dispatchedCount).clear();
        dispatchedCount = 0;
    }

    @SuppressLint("CommitPrefEdits")
    @WorkerThread
    private static void storeDispatchTimestamp(Context appContext) {
        SharedPreferences sptLogPreferences = appContext.getSharedPreferences(SPTLOG_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sptLogPreferences.edit();

        editor.putLong(KEY_DISPATCH_TIMESTAMP, System.currentTimeMillis());
        // commit writes synchronously, which is why this runs on the worker thread. The timestamp
        // is saved before the request starts.
        editor.commit();
    }

    @WorkerThread
    private static long readDispatchTimestamp(Context appContext) {
        SharedPreferences sptLogPreferences = appContext.getSharedPreferences(SPTLOG_PREFERENCES, Context.MODE_PRIVATE);
        // With no stored value the default is 0, so the first check measures from the epoch and
        // always passes the throttle.
        return sptLogPreferences.getLong(KEY_DISPATCH_TIMESTAMP, 0l);
    }

    private static long timeSinceDispatch(Context context) {
        return System.currentTimeMillis() - readDispatchTimestamp(context);
    }

    public static TrackerEvent createCrashReportEvent(Context appContext, com.oblera.shared.events.schema.objects.Error error) {

        Provider provider = ObjectBuilder.prepareProvider(TRACKING_SDK_ERRORS, appContext, "crashreport");
        Device device = ObjectBuilder.getDeviceFromSystem(appContext, "00000000-0000-4000-a000-000000000000");
        Tracker tracker = ObjectBuilder.prepareTracker();

        TrackerEvent crashReportEvent = new TrackerEvent(EventType.Error, provider, device, tracker);
        crashReportEvent.object = error;
        crashReportEvent.actor = new Actor("oblera", "test");

        return crashReportEvent;
    }

    private static List<com.oblera.shared.events.schema.objects.Error> errors = new ArrayList<>();

    private static int dispatchedCount = 0;

    private static synchronized void storeError(Application app, Exception exception) throws JSONException, UnsupportedEncodingException {
        errors.add(new com.oblera.shared.events.schema.objects.Error(app, exception));

        //trim once 11 elements
        if (errors.size() > MAX_ERROR_QUEUE_SIZE) {
            // With MAX_ERROR_QUEUE_SIZE 10, adding an 11th error discards the oldest entry, so the
            // newest 10 survive.
            errors.remove(0); //keeps the newest 10 elements
            if (dispatchedCount > 0) {
                dispatchedCount--;
            }
        }
    }

}
