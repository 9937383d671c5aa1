/*
 * Runs as queued background work that either wipes the locally stored events or sends them to the
 * data collector. Static helpers build intents with the CLEAR_EVENTS or DISPATCH_EVENTS action and
 * enqueue them under job id 1002; on Android before 8.0, delayed dispatch goes to
 * AlarmSchedulingService instead. onHandleWork wraps safeOnHandleWork, which lazily creates the
 * shared persistence and event DAO, drops every stored event when a configuration is present but
 * disabled, and otherwise routes the action. For dispatch, the inner EventDispatcher checks
 * readiness, loads all rows, patches each event's device ids from persistence when they are
 * missing, posts it, and deletes or re-counts the row from the callback.
 */
package com.oblera.spt.tracking.sdk.service;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.oblera.common.util.JobIntentService;
import com.oblera.shared.events.SDKGson;
import com.oblera.shared.events.util.Preconditions;
import com.oblera.shared.events.util.Supplier;
import com.oblera.spt.tracking.sdk.ObjectBuilder;
import com.oblera.spt.tracking.sdk.UnhandledTrackingSDKException;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.configuration.Persistence;
import com.oblera.spt.tracking.sdk.configuration.SharedPreferencesPersistence;
import com.oblera.spt.tracking.sdk.database.DaoResult;
import com.oblera.spt.tracking.sdk.database.EventDao;
import com.oblera.spt.tracking.sdk.database.EventDaoImpl;
import com.oblera.spt.tracking.sdk.database.EventRow;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.log.SPTLogger;
import com.oblera.spt.tracking.sdk.metrics.MetricsCollector;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.DataCollector;
import com.oblera.spt.tracking.sdk.rest.DefaultConfigurationProvider;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.service.SDKCallback;
import com.oblera.spt.tracking.sdk.rest.service.SDKError;
import com.oblera.spt.tracking.sdk.rest.service.SDKResponse;
import com.oblera.spt.tracking.sdk.util.ApplicationInfoHelper;

import java.util.Queue;

/**
 * Event service used for clearing and dispatching events
 *
 */
public class EventDispatcherService extends JobIntentService
{

    /**
     * Action matched in safeOnHandleWork's switch; intents built by clearEvents carry it, and it
     * leads to deleting every stored row.
     */
    public static final String CLEAR_EVENTS = "com.oblera.spt.tracking.sdk.service.CLEAR_EVENTS";

    /**
     * Action set by makeDispatchEventsIntent, so both the immediate and the delayed dispatch paths
     * end in handleDispatchEvents.
     */
    public static final String DISPATCH_EVENTS = "com.oblera.spt.tracking.sdk.service.DISPATCH_EVENTS";

    /**
     * Milliseconds, as JobInfo.Builder.setMinimumLatency expects, so delayed dispatch on Android
     * 8.0+ waits at least 5 seconds.
     */
    public static final int BATCH_JOB_DELAY = 5000;

    /**
     * Top-level key of the event JSON that updateDeviceIds reads and withUpdatedDevice replaces.
     */
    private static final String DEVICE_ATTRIBUTE_NAME = "device";

    /**
     * Compared with the row's retry count before it is incremented: a failing row whose stored
     * count is already 5 or more is deleted instead of retried.
     */
    private static final int FAIL_COUNT_THRESHOLD = 4;

    private final static String TAG = EventDispatcherService.class.getSimpleName();

    /**
     * This field and persistence below are created on the first safeOnHandleWork call and kept for
     * the service instance; EventDispatcher, createNewDevice and withUpdatedDevice use them, so
     * they must run after that initialisation.
     */
    private EventDao eventDao;

    private Persistence persistence;

    /**
     * One instance is used both to read the stored device out of an event and to write it back, so
     * both directions use the same field mapping.
     */
    private static final Gson gson = SDKGson.createDBGson();


    public EventDispatcherService()
    {
        super();

        SPTLogContainer.logger.d(TAG, "Creating EventDispatcherService...");
    }

    /**
     * Enqueued under the same job id 1002 as dispatch; the work item then deletes all rows, unless
     * the disabled-configuration branch in safeOnHandleWork has already done so.
     */
    public static void clearEvents(Context context)
    {
        Intent intent = new Intent(context, EventDispatcherService.class);
        intent.setAction(CLEAR_EVENTS);

        JobIntentService.enqueueWork(context, EventDispatcherService.class,
                1002, intent);
    }

    @NonNull
    private com.oblera.shared.events.schema.objects.Device createNewDevice()
    {
        // Builds a device from the system with the stored environment id; withUpdatedDevice, its
        // caller here, overwrites jweIds again right after.
        com.oblera.shared.events.schema.objects.Device device = ObjectBuilder.getDeviceFromSystem(this, persistence.readEnvironmentId());
        device.jweIds = persistence.readJweToken();
        return device;
    }

    private void disableAlarms()
    {
        // Sends the deschedule action to AlarmSchedulingService as a plain service start rather
        // than as enqueued work.
        Intent disable = new Intent("com.oblera.spt.tracking.sdk.service.DESCHEDULE_DISPATCHING", null, this, AlarmSchedulingService.class);
        startService(disable);
    }

    public static void dispatchEvents(Context context) {
        JobIntentService.enqueueWork(context, EventDispatcherService.class,
                1002, makeDispatchEventsIntent(context));
    }

    public static void dispatchEventsDelayed(Context context)
    {
        Preconditions.checkNotNull(context, "Null context!");

        // Android 8.0 and later: enqueue with a JobInfo asking for at least BATCH_JOB_DELAY ms of
        // latency and any network, reusing id 1002 for both the enqueuer and the job; earlier
        // versions schedule through AlarmSchedulingService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobIntentService.enqueueWork(context, EventDispatcherService.class,
                    1002, makeDispatchEventsIntent(context),
                    new JobWorkEnqueuer(
                            context,
                            new ComponentName(context, EventDispatcherService.class),
                            1002, new JobInfo.Builder(
                            1002,
                            new ComponentName(context, EventDispatcherService.class))
                            .setMinimumLatency(BATCH_JOB_DELAY)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
                    )
            );
        } else {
            AlarmSchedulingService.scheduleDispatchService(context);
        }
    }

    private boolean isMissingIds(com.oblera.shared.events.schema.objects.Device deviceFromEvent)
    {
        // True when the event has no device, no environment id, or one of three fixed placeholder
        // ids; any other value is kept as it is.
        return deviceFromEvent == null ||
                deviceFromEvent.environmentId == null ||
               "sdrn:oblera.com:environment:null".equals(deviceFromEvent.environmentId) ||
               "sdrn:oblera:environment:null".equals(deviceFromEvent.environmentId) ||
               "sdrn:oblera.com:environment:".equals(deviceFromEvent.environmentId);
    }

    public static Intent makeDispatchEventsIntent(Context context)
    {
        Intent intent = new Intent(context, EventDispatcherService.class);
        intent.setAction(DISPATCH_EVENTS);
        return intent;
    }

    /**
     * Inner (non-static) class so it can use the outer service's eventDao, persistence and gson;
     * the injected suppliers are queried on each check, so stored values are read fresh every
     * time.
     */
    public class EventDispatcher
    {
        private Supplier<Config> configurationProvider;
        private Supplier<IdentifyData> identityProvider;

        private Context context;

        public EventDispatcher(Context context,
                               Supplier<Config> configurationProvider,
                               Supplier<IdentifyData> identityProvider)
        {
            this.context = context;
            this.configurationProvider = configurationProvider;
            this.identityProvider = identityProvider;
        }

        private void dispatchEvents()
        {
            // Configuration is fetched again here rather than reused from isReadyToDispatchEvents,
            // so a configuration that disappeared in between still stops the dispatch.
            Config config = configurationProvider.get();
            if (config == null)
            {
                SPTLogContainer.logger.d(TAG, "No configuration, aborting dispatching");
                return;
            }

            UserAgent userAgent = new UserAgent(ApplicationInfoHelper.getQualifiedAppName(getApplicationContext()));
            final DataCollector dataCollector = new DataCollector(config.datacollector, userAgent);
            // All stored rows are loaded in one query, and every one of them is posted in this
            // single pass.
            DaoResult result = eventDao.findAll();
            Queue<EventRow> rows = (Queue<EventRow>) result.getValue();
            // The live HTTP probe runs only after the cheaper result and row checks pass, because
            // || short-circuits; any of these conditions ends the pass without posting.
            if (!result.isSuccess() || rows == null || rows.isEmpty() || !NetworkUtil.internetIsReachableAndSafe()) {
                SPTLogContainer.logger.d(TAG, "Error while querying findAll():" + result.getException());
                return;
            }

            // Rows share one DataCollector; each row's outcome is handled in its own callback
            // created in postEvent.
            for(EventRow eventRow : rows)
            {
                postEvent(eventRow, dataCollector);
            }
        }

        private void handleDispatchEvents() {
            if (isReadyToDispatchEvents())
            {
                SPTLogContainer.logger.d(TAG, "Ready to dispatch events");
                dispatchEvents();
            }
            else
            {
                SPTLogContainer.logger.d(TAG, "Not ready to dispatch events");
            }
        }

        private boolean isReadyToDispatchEvents()
        {
            // On Android 8.0+ this is always true, so there the only real network check is the
            // probe inside dispatchEvents.
            boolean online = NetworkUtil.isConnectedOrRecentAndroidNoProbe(context);

            boolean configured = configurationProvider.get() != null;
            // With the PersistenceIdentityProvider wired in by safeOnHandleWork, get() builds a
            // new object on every call, so this is true whenever that provider is used; the
            // stored-id test is isIdentified().
            boolean identified = identityProvider.get() != null;

            boolean readyToDispatch = online && configured && identified;
            SPTLogContainer.logger.d(TAG, "Checking if ready to dispatch: " + readyToDispatch +
                    "( online=" + online + ", configured=" + configured + ", identified=" + identified + " )");

            return readyToDispatch;
        }

        public void postEvent(final EventRow eventRow, DataCollector dataCollector)
        {
            // Device ids are patched only in the body being sent; the stored row keeps its
            // original JSON.
            final String body = updateDeviceIds(eventRow.getEvent());

            SPTLogger logger = SPTLogContainer.logger;
            if(SPTLogger.isDebugMode())
            {
                logger.d(TAG, "Sending event to data collector (validate using http://tracking-validator.example/validate): " + body);
            }
            dataCollector.postEvent(body, new SDKCallback<JsonObject>()
            {
                @Override public void failure(SDKError sdkError)
                {
                    SPTLogContainer.logger.d(TAG, "Failed to send request: " + sdkError.getMessage());
                    // Example: a 400 reply on any attempt, or any failure when the stored count is
                    // already 5, deletes the row; a failure with count 2 stores 3 and leaves the
                    // row for a later dispatch.
                    if(!isBadRequest(sdkError))
                    {
                        eventDao.updateRetryCount(eventRow.getId(), eventRow.getRetryCount() + 1);
                    }
                    else
                    {
                        eventDao.delete(eventRow.getId());
                    }
                }

                private boolean isBadRequest(SDKError sdkError)
                {
                    // && binds tighter than ||, so this reads (response present and status 400) or
                    // (retry count above FAIL_COUNT_THRESHOLD); a failure with no response at all
                    // is judged by retries alone.
                    return sdkError.getResponse() != null && sdkError.getResponse().getStatus() == 400 ||
                            eventRow.getRetryCount() > FAIL_COUNT_THRESHOLD;
                }

                @Override public void success(JsonObject jsonObject, SDKResponse sdkResponse)
                {
                    // The counter is bumped once per accepted event, before its row is deleted.
                    MetricsCollector.dispatchedEvents.incrementAndGet();
                    SPTLogContainer.logger.d(TAG,"Successfully sent request with status " + sdkResponse.getStatus());
                    eventDao.delete(eventRow.getId());
                }
            });
        }

        /**
         * Returns event json with the device environmentId + jwe taken from persistence when the
         * device's environment id is missing. On parse errors the original json is returned.
         * @param eventJson original event json
         * @return the updated or the original event json
         */
        public String updateDeviceIds(@NonNull String eventJson)
        {
            Preconditions.checkNotNull(eventJson);

            try
            {
                JsonObject eventJsonObject = new JsonParser().parse(eventJson).getAsJsonObject();
                // An event without a device key yields a null element, which Gson turns into a
                // null Device, so isMissingIds reports it missing and a full device is built.
                com.oblera.shared.events.schema.objects.Device deviceFromEvent = gson.fromJson(eventJsonObject.get(DEVICE_ATTRIBUTE_NAME), com.oblera.shared.events.schema.objects.Device.class);

                // The JSON is rebuilt only when ids are missing; otherwise the input string is
                // returned untouched, exact formatting included.
                if (isMissingIds(deviceFromEvent))
                {
                    JsonObject updatedEventJson = withUpdatedDevice(eventJsonObject, deviceFromEvent);
                    eventJson = updatedEventJson.toString();
                }

                return eventJson;
            }
            catch (JsonParseException e)
            {
                // Reached for JSON syntax errors; the event is then sent exactly as stored.
                if(SPTLogger.isDebugMode())
                {
                    SPTLogContainer.logger.w(TAG, "Unable to update missing device env/jwe id on event, passing as is");
                }
                return eventJson;
            }
        }
    }

    private JsonObject withUpdatedDevice(JsonObject eventJsonObject, @Nullable com.oblera.shared.events.schema.objects.Device device)
    {
        // An event without a device object gets one built from the system instead.
        if(device == null)
        {
            device = createNewDevice();
        }
        // Both ids are overwritten from persistence even if only one was missing; a device read
        // from the event keeps all its other fields.
        device.environmentId = persistence.readEnvironmentId();
        device.jweIds = persistence.readJweToken();

        // add replaces any existing device member, and the same JsonObject is mutated and
        // returned.
        eventJsonObject.add(DEVICE_ATTRIBUTE_NAME, gson.toJsonTree(device));

        return eventJsonObject;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        try
        {
            safeOnHandleWork(intent);
        }
        catch (Exception e)
        {
            // Stopped first so the work ends whether the report succeeds or the wrapped exception
            // is thrown.
            stopSelf();

            // Rethrow if the error could not be reported
            if (!SPTLogger.errorReport(EventDispatcherService.this, TAG, e))
            {
                throw new UnhandledTrackingSDKException(e);
            }
        }
    }

    public void safeOnHandleWork(Intent intent)
    {
        // Intents without an action are dropped before any storage is opened.
        if(Preconditions.isNull(intent, TAG, "Null intent, aborting", SPTLogContainer.logger)) return;
        if(Preconditions.isNull(intent.getAction(), TAG, "Null action, aborting", SPTLogContainer.logger)) return;

        // Lazy creation keeps one persistence and one DAO per service instance across queued work
        // items.
        if(persistence == null)
        {
            persistence = new SharedPreferencesPersistence(this);
        }

        if(eventDao == null)
        {
            eventDao = new EventDaoImpl(this);
        }

        // Suppliers and the dispatcher are rebuilt for each work item, so they see the current
        // stored values.
        AaidSupplier aaidSupplier = new AaidSupplier(getApplicationContext());
        Supplier<IdentifyData> identifyDataSupplier = new PersistenceIdentityProvider(persistence, aaidSupplier);
        Supplier<Config> configurationSupplier = new DefaultConfigurationProvider(persistence);
        EventDispatcher eventDispatcher = new EventDispatcher(this,
                configurationSupplier,
                identifyDataSupplier);

        Config config = configurationSupplier.get();
        // A disabled configuration wipes the queue for every action, DISPATCH_EVENTS included; a
        // null configuration falls through, and the dispatch path then stops on its own config
        // check.
        if(config != null && !config.isEnabled)
        {
            eventDao.deleteAll();
            return;
        }

        SPTLogger l = SPTLogContainer.logger;

        l.d(TAG, "onStartCommand " + intent.getAction());
        // Defaults to 0 when the intent did not come from an alarm; the value is only logged.
        int alarmCount = intent.getIntExtra(Intent.EXTRA_ALARM_COUNT, 0);
        l.d(TAG, "AlarmDebug " + alarmCount);

        // A String switch needs a non-null value, which the action check above guarantees.
        switch (intent.getAction()) {
            case DISPATCH_EVENTS:
                eventDispatcher.handleDispatchEvents();
                break;
            case CLEAR_EVENTS:
                eventDao.deleteAll();
                break;
            default:
                l.d(TAG, "Could not recognize event '" + intent.getAction() + "'");
                break;
        }
    }
}
