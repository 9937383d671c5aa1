/*
 * Collects analytics events from client code, runs them through the registered transformers and
 * stores them for later dispatch, all gated by a tracking choice. The constructor wires up a
 * Google API client for location, an event store, a single background handler thread and an
 * EventBuilder that receives this agent. logEvent hands each event to that thread. The thread
 * re-checks trackingChoice(), applies the transformer chain, saves the result through eventDao
 * and, when tracking is allowed, schedules a delayed dispatch. trackingChoice() merges the
 * in-memory application choice with the doTracking flag held in SharedPreferencesPersistence,
 * which setUserId and clearUserId also update.
 */
package com.oblera.spt.tracking.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.oblera.shared.events.schema.events.BaseRoutableEvent;
import com.oblera.shared.events.schema.objects.Application;
import com.oblera.shared.events.schema.objects.Device;
import com.oblera.shared.events.schema.objects.NetworkConnectivity;
import com.oblera.shared.events.schema.objects.Provider;
import com.oblera.shared.events.util.FeatureToggles;
import com.oblera.shared.events.util.Preconditions;
import com.oblera.spt.tracking.sdk.configuration.SharedPreferencesPersistence;
import com.oblera.spt.tracking.sdk.database.DaoResult;
import com.oblera.spt.tracking.sdk.database.EventDao;
import com.oblera.spt.tracking.sdk.database.EventDaoImpl;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.log.SPTLogger;
import com.oblera.spt.tracking.sdk.metrics.MetricsCollector;
import com.oblera.spt.tracking.sdk.models.DefaultLocationProvider;
import com.oblera.spt.tracking.sdk.models.IdentifiedUser;
import com.oblera.spt.tracking.sdk.models.LocationProvider;
import com.oblera.spt.tracking.sdk.models.TrackingChoice;
import com.oblera.spt.tracking.sdk.service.AlarmSchedulingService;
import com.oblera.spt.tracking.sdk.service.EventDispatcherService;
import com.oblera.spt.tracking.sdk.service.IdentityService;
import com.oblera.spt.tracking.sdk.util.ApplicationInfoHelper;
import com.oblera.spt.tracking.sdk.util.NetworkConnectivityUtil;
import com.oblera.spt.tracking.sdk.util.SPTEventTrackerJWEListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Primary access-point of the SDK. Typically this class will be instantiated in
 * {@link android.app.Application#onCreate()} and accessed thereon via the
 * {@code Application} instance.
 * <p>
 * For example:
 * <pre>{@code
 * public class MyApplication extends Application {
 *
 *     private SPTEventTrackerAgent panoptesEventTrackerAgent;
 *
 *     &#64;Override
 *     public void onCreate() {
 *         super.onCreate();
 *         this.panoptesEventTrackerAgent = new SPTEventTrackerAgent(this,
 *                 BuildConfig.PANOPTES_URL, featureToggles);
 *     }
 *
 *     public SPTEventTrackerAgent getPanoptesEventTrackerAgent() {
 *         return panoptesEventTrackerAgent;
 *     }
 *
 * }
 * }</pre>
 * <p>
 * In order to post an event in client code:
 * <pre>{@code
 * final SPTEventTrackerAgent panoptesEventTrackerAgent = ((MyApplication) getApplicationContext())
 *         .getPanoptesEventTrackerAgent();
 * final BaseRoutableEvent navigationEvent = panoptesEventTrackerAgent.getEventBuilder()
 *         .createNavigationEventBuilder()
 *         .withEntity(...)
 *         .build();
 * panoptesEventTrackerAgent.logEvent(navigationEvent);
 * }</pre>
 */
public class SPTEventTrackerAgent implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = "SPTEventTrackerAgent";

    private final Context context;

    private final FeatureToggles featureToggles;

    /**
     * Assigned once in the constructor; postEvent saves every stored event through it.
     */
    public EventDao eventDao;

    private EventBuilder eventBuilder;

    /**
     * Bound to the background thread started in the constructor; every logEvent runnable runs here
     * one at a time, in posting order.
     */
    private final Handler handler;

    private SharedPreferencesPersistence persistence;

    /**
     * Set by setUserId and cleared by clearUserId; only its URN form is persisted.
     */
    private IdentifiedUser user = null;

    private Application application = null;

    /**
     * Starts as UNKNOWN, so until setApplicationTrackingChoice is called, trackingChoice() is
     * decided by the persisted flag alone.
     */
    private TrackingChoice applicationTrackingChoice = TrackingChoice.UNKNOWN;

    /**
     * List of event transformers that can be used to modify or suppress an event.
     */
    private List<EventTransformer> eventTransformers = new ArrayList<>();

    /**
     * Chains to the four-argument constructor with no location provider, so a
     * DefaultLocationProvider ends up being built.
     */
    public SPTEventTrackerAgent(@NonNull final Context context, @NonNull final String trackingService,
            FeatureToggles featureToggles) {
        this(context, trackingService, null, featureToggles);
    }

    /**
     * Both other constructors end here. Order matters: persistence must exist before the device is
     * built from stored values, and the Google client must exist before the default location
     * provider that uses it.
     */
    public SPTEventTrackerAgent(@NonNull final Context context, @NonNull final Provider provider,
            @NonNull final String trackingService, @Nullable final LocationProvider locationProvider,
            FeatureToggles featureToggles) {
        // featureToggles is not checked here, yet trackingChoice() calls it on every logEvent, so
        // callers must pass a non-null value.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(trackingService);

        this.context = context;
        this.featureToggles = featureToggles;
        this.persistence = new SharedPreferencesPersistence(context);

        SPTLogContainer.logger.d(TAG,
                "SPT Event tracker registered for " + ApplicationInfoHelper.getQualifiedAppName(context));
        final GoogleApiClient googleApiClient = buildGoogleApiClient();
        // connect() returns at once; the outcome arrives later through onConnected or
        // onConnectionFailed, which only log it.
        googleApiClient.connect();

        final LocationProvider effectiveLocationProvider = (locationProvider == null)
                ? new DefaultLocationProvider(context, googleApiClient)
                : locationProvider;

        eventDao = new EventDaoImpl(context);

        // getLooper yields a looper only for a started thread, so start() must come before the
        // Handler is created.
        HandlerThread handlerThread = new HandlerThread("SPTEventTrackerAgent", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        application = ObjectBuilder.currentApplication(context);

        // The device carries the environment id and JWE token persisted by earlier identify
        // results; on a first run both may be null.
        Device device = ObjectBuilder.getDeviceFromSystem(context, persistence.readEnvironmentId());
        device.jweIds = persistence.readJweToken();

        eventBuilder = new EventBuilder(this, effectiveLocationProvider, application, device, provider, featureToggles);

        // Starts an identity check at startup; trackingChoice() starts the same check again on
        // every call unless the disregard toggle is on.
        IdentityService.triggerAsyncCisCheck(context);
    }

    public SPTEventTrackerAgent(@NonNull final Context context, @NonNull final String trackingService,
            @Nullable final LocationProvider locationProvider, FeatureToggles featureToggles) {
        // Derives the Provider from the tracking service string and the context before delegating.
        this(context, ObjectBuilder.prepareProvider(trackingService, context), trackingService, locationProvider,
                featureToggles);
    }

    private synchronized GoogleApiClient buildGoogleApiClient() {
        // The agent itself receives connection callbacks and failures, and it only logs them.
        return new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Posts the given event to internal storage, to asynchronously be dispatched to the REST end
     * point by {@link EventDispatcherService}. A failure to store is logged.
     *
     * @param event
     */
    @SuppressWarnings("ConstantConditions")
    private void postEvent(final BaseRoutableEvent event) {
        // Only a successful save counts toward eventsCount; a failed save is logged and the event
        // is dropped here.
        final DaoResult insertResult = eventDao.save(event);
        if (insertResult.isSuccess()) {
            MetricsCollector.eventsCount.incrementAndGet();
        } else {
            SPTLogContainer.logger.e(TAG, "Failed to store event;" + insertResult.getException());
        }
    }

    /**
     * Called only from setApplicationTrackingChoice. ALLOW_TRACKING schedules a delayed dispatch,
     * UNKNOWN leaves scheduling as it is, and DO_NOT_TRACK stops dispatching and clears stored
     * events.
     */
    private void updateDispatcherService(final TrackingChoice trackingChoice) {

        switch (trackingChoice) {
            case ALLOW_TRACKING: {
                EventDispatcherService.dispatchEventsDelayed(context);
                break;
            }
            case UNKNOWN: {
                SPTLogContainer.logger.d(TAG, "Not scheduling service, as tracking choice is unknown");
                break;
            }
            case DO_NOT_TRACK: {
                // The alarm-based dispatch service is disabled only on API 26 and above, while
                // stored events are cleared on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlarmSchedulingService.disableDispatchService(context);
                }
                EventDispatcherService.clearEvents(context);
                break;
            }
            default:
                SPTLogContainer.logger.d(TAG, "Unrecoginzed trackingChoice:" + trackingChoice);
        }
    }

    /**
     * Each transformer gets the output of the previous one. A null result suppresses the event,
     * and null is returned.
     */
    public BaseRoutableEvent applyEventTransforms(BaseRoutableEvent event) {
        // With no transformers registered the event is returned unchanged; with A then B, if A
        // returns null then B is never called.
        for (int i = 0; i < eventTransformers.size(); i++) {
            final BaseRoutableEvent modifiedEvent = eventTransformers.get(i)
                    .transformEvent(event);
            if (modifiedEvent == null) {
                return null;
            }
            event = modifiedEvent;
        }
        return event;
    }

    /**
     * Forgets the current user and clears all stored user-related settings.
     */
    public void clearUserId() {
        // This also wipes the persisted JWE token, tracking flag and user id and resets the
        // identify timestamp to 0, so trackingChoice() then rests on the application choice until
        // new identify data is stored.
        user = null;
        persistence.clearUserRelatedSettings();
    }

    public void dispatchEvents() {
        EventDispatcherService.dispatchEvents(context);
    }

    public TrackingChoice getApplicationTrackingChoice() {
        return applicationTrackingChoice;
    }

    public long getCisCallCount() {
        return MetricsCollector.cisCallCount.get();
    }

    public EventBuilder getEventBuilder() {
        return eventBuilder;
    }

    public List<EventTransformer> getEventTransformers() {
        // Returns the live list rather than a copy, so additions made through it bypass the
        // class-name check in registerEventTransformer and apply to events still queued on the
        // handler thread.
        return eventTransformers;
    }

    public String getJwe() {
        // Read from preferences on each call, so it reflects later identify results rather than
        // the token placed in the Device at construction.
        return persistence.readJweToken();
    }

    public NetworkConnectivity getNetworkConnectivity() {
        return NetworkConnectivityUtil.getNetworkConnectivity(context);
    }

    public SharedPreferencesPersistence getPersistence() {
        return persistence;
    }

    @Nullable
    public IdentifiedUser getUserId() {
        return user;
    }

    public void logEvent(@NonNull final BaseRoutableEvent event) {
        // The choice is checked three times: here, to drop the event at once; again on the handler
        // thread, because it can change while the runnable waits; and after saving, to decide
        // whether to schedule dispatch. With UNKNOWN the event is stored but no dispatch is
        // scheduled.
        if (trackingChoice() == TrackingChoice.DO_NOT_TRACK) {
            SPTLogContainer.logger.d(TAG, "Do-not-track set, discarding event");
        } else {
            // This counts every event that passes the first check, before transforms and storage.
            // It can therefore exceed eventsCount when events are suppressed, fail to save or are
            // dropped by the second check.
            MetricsCollector.prePostEventsCount.incrementAndGet();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (trackingChoice() != TrackingChoice.DO_NOT_TRACK) {
                            final BaseRoutableEvent transformedEvent = applyEventTransforms(event);
                            if (transformedEvent != null) {
                                postEvent(transformedEvent);
                            }

                            if (trackingChoice() == TrackingChoice.ALLOW_TRACKING) {
                                EventDispatcherService.dispatchEventsDelayed(context);
                            }
                        }
                    } catch (final Exception e) {
                        // When errorReport returns false, the exception is rethrown, wrapped, on
                        // the handler thread instead of being swallowed.
                        if (!SPTLogger.errorReport(context, TAG, e)) {
                            throw new UnhandledTrackingSDKException(e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        SPTLogContainer.logger.d(TAG, "Connected to Google API client");
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        SPTLogContainer.logger.d(TAG, "Failed to connect to Google API client: " + connectionResult.toString());
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        SPTLogContainer.logger.d(TAG, "Connection to Google API client suspended");
    }

    /**
     * Registers an event transformer with the tracking agent. Events are passed to each
     * transformer in the same order as they are added, and the returned instances are passed
     * to the next transformer.
     *
     * @param eventTransformer
     */
    public void registerEventTransformer(final EventTransformer eventTransformer) {
        // Duplicates are found by class name, so a second instance of an already registered class
        // is ignored even if it is configured differently; the first instance keeps its place in
        // the order.
        boolean isExistingTransformer = false;
        final String className = eventTransformer.getClass()
                .getName();
        for (int i = 0; i < eventTransformers.size(); i++) {
            if (eventTransformers.get(i)
                    .getClass()
                    .getName()
                    .equals(className)) {
                isExistingTransformer = true;
                break;
            }
        }
        if (!isExistingTransformer) {
            eventTransformers.add(eventTransformer);
        }
    }

    public void registerJWEListener(SPTEventTrackerJWEListener listener) {
        persistence.registerEventTrackerJWEListener(listener);
    }

    public void setApplicationTrackingChoice(TrackingChoice trackingChoice) {
        // Held in memory only, not persisted, so a new agent starts again from UNKNOWN.
        this.applicationTrackingChoice = trackingChoice;
        updateDispatcherService(trackingChoice);
    }

    /**
     * Sets the user id (usually alphanumeric) of the current user.
     *
     * @param userId
     */
    public void setUserId(@NonNull final String userId, @NonNull final String type) {
        // Stores the user as a URN; invalidate() then resets the identify timestamp to 0, the same
        // value a never-synced store reads.
        this.user = new IdentifiedUser(userId, type);
        persistence.writeUserId(user.toUrn());
        persistence.invalidate();
    }

    /**
     * Gets the current tracking state, combining the application's choice with the persisted
     * tracking state.
     *
     * @return
     */
    public TrackingChoice trackingChoice() {
        // With this toggle on, only the application's own choice counts and no identity check is
        // started.
        if (featureToggles.getDisregardCisOptoutState()) {
            return applicationTrackingChoice;
        }
        // Runs on every call, including the repeated checks inside logEvent.
        IdentityService.triggerAsyncCisCheck(context);
        final boolean applicationSaysNoTrack = applicationTrackingChoice == TrackingChoice.DO_NOT_TRACK;
        final boolean applicationSaysTrack = applicationTrackingChoice == TrackingChoice.ALLOW_TRACKING;

        String doTrack = persistence.readDoTracking();
        final boolean trackingChoiceStored = "true".equalsIgnoreCase(doTrack);
        final boolean noTrackingChoiceStored = "false".equalsIgnoreCase(doTrack);

        // A no-track from either side wins. Application ALLOW_TRACKING with stored "false" gives
        // DO_NOT_TRACK, and application UNKNOWN with stored "TRUE" gives ALLOW_TRACKING because
        // case is ignored. Application UNKNOWN with nothing stored, or with any other string,
        // gives UNKNOWN.
        if (applicationSaysNoTrack || noTrackingChoiceStored) {
            return TrackingChoice.DO_NOT_TRACK;

        } else if (applicationSaysTrack || trackingChoiceStored) {
            return TrackingChoice.ALLOW_TRACKING;
        }

        return TrackingChoice.UNKNOWN;
    }
}
