/*
 * Builds composable functions that rewrite a JSON event object before it is tracked. A Transform
 * maps a whole JsonObject, a TransformElement maps one member value, and set bridges the two by
 * running an element function on a key's current value and then storing or removing the result.
 * compose chains transforms in a fixed order. The base-model factories fill fields such as actor,
 * device, provider, location and schema from the SPTEventTracker agent and ObjectBuilder, some
 * once when the transform is built and some on every application. The location provider and Google
 * API client are cached in static fields, so later location transforms reuse one connection.
 */
package com.oblera.pulse.tracker;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.oblera.shared.events.schema.EventType;
import com.oblera.shared.events.schema.objects.Actor;
import com.oblera.shared.events.schema.objects.Provider;
import com.oblera.spt.tracking.sdk.ObjectBuilder;
import com.oblera.spt.tracking.sdk.SPTEventTrackerAgent;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.models.DefaultLocationProvider;
import com.oblera.spt.tracking.sdk.models.LocationProvider;
import com.oblera.spt.tracking.sdk.models.SDKLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Transforms {


    /**
     * Created lazily by buildDefaultLocationProvider and then reused; it keeps the Context passed
     * on the first call.
     */
    public static DefaultLocationProvider defaultLocationProvider;

    public static Gson gson() {
        return PulseTrackerImpl.a;
    }

    //region Various transforms
    public static PulseTracker.Transform wrap(final String key) {
        // Returns a new object whose only member is the incoming event under key, so the old
        // top-level fields move one level down.
        return new PulseTracker.Transform() {
            @Override
            public JsonObject apply(JsonObject e) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.add(key, e);
                return jsonObject;
            }
        };
    }


    public static PulseTracker.Transform set(final String key, final JsonElement value) {
        return Transforms.set(key, Transforms.constant(value));
    }

    public static PulseTracker.Transform set(final String key, final Boolean value) {
        return Transforms.set(key, new JsonPrimitive(value));
    }

    public static PulseTracker.Transform set(final String key, final String value) {
        return Transforms.set(key, new JsonPrimitive(value));
    }

    public static PulseTracker.Transform set(final String key, final Number value) {
        return Transforms.set(key, new JsonPrimitive(value));
    }

    public static PulseTracker.Transform set(final String key, final PulseTracker.TransformElement fn) {
        return new PulseTracker.Transform() {
            @Override
            public JsonObject apply(JsonObject e) {
                // fn receives the current value, which is null when the key is absent; a null
                // result deletes the key instead of storing a JSON null, which is how actor and
                // location drop their field when there is no data.
                JsonElement r = fn.apply(e.get(key));
                if (r != null) e.add(key, r); else e.remove(key);
                return e;
            }
        };
    }

    public static PulseTracker.Transform setNullable(final String key, final PulseTracker.TransformElement fn) {
        return new PulseTracker.Transform() {
            @Override
            public JsonObject apply(JsonObject e) {
                // Unlike set, a null result is kept: Gson's JsonObject.add stores JsonNull for a
                // null value, so the key stays present with an explicit null.
                e.add(key, fn.apply(e.get(key)));
                return e;
            }
        };
    }

    public static PulseTracker.TransformElement get(final String key) {
        return new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                // Gson throws IllegalStateException when e is not an object, and this yields null
                // when the key is missing.
                return e.getAsJsonObject().get(key);
            }
        };
    }

    public static PulseTracker.Transform identity() {
        return new PulseTracker.Transform() {
            @Override
            public JsonObject apply(JsonObject e) {
                return e;
            }
        };
    }

    /**
     * compose(last, a, b, c) applies c, then b, then a, and last at the end, so last overwrites
     * any key the others set; with no varargs, only last runs.
     */
    public static PulseTracker.Transform compose(final PulseTracker.Transform last, final PulseTracker.Transform... transforms) {
        return new PulseTracker.Transform() {
            @Override
            public JsonObject apply(JsonObject e) {
                // Copy so the reversal does not alter the shared varargs array between calls
                List<PulseTracker.Transform> xs = new ArrayList<>(Arrays.asList(transforms));
                // Reversing makes the final vararg run first.
                Collections.reverse(xs);
                for (PulseTracker.Transform t : xs) {
                    e = t.apply(e);
                }
                return last.apply(e);
            }
        };
    }

    /**
     * Ignores its input and returns the same value every time, so set gets a fixed result whatever
     * the key held.
     */
    public static <T> PulseTracker.GTransform<T> constant(final T value) {
        return new PulseTracker.GTransform<T>() {
            @Override
            public T apply(T ignore) {
                return value;
            }
        };
    }

    public static PulseTracker.Transform constant(final JsonObject value) {
        return new PulseTracker.Transform() {
            @Override
            public JsonObject apply(JsonObject ignore) {
                return value;
            }
        };
    }

    public static PulseTracker.TransformElement constant(final JsonElement value) {
        return new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement ignore) {
                return value;
            }
        };
    }

    public static PulseTracker.TransformElement fromTransformSilent(final PulseTracker.Transform t) {
        return new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                // Non-object elements such as primitives or arrays pass through unchanged instead
                // of failing.
                if (e.isJsonObject()) {
                    return t.apply(e.getAsJsonObject());
                } else {
                    return e;
                }
            }
        };
    }

    public static PulseTracker.TransformElement fromTransformThrow(final PulseTracker.Transform t) {
        return new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                if (e.isJsonObject()) {
                    return t.apply(e.getAsJsonObject());
                } else {
                    // The JsonSyntaxException is wrapped in an unchecked RuntimeException, so
                    // callers need not declare it, and its cause names the offending element.
                    throw new RuntimeException(new JsonSyntaxException("Not a json object: " + e.toString()));
                }
            }
        };
    }

    public static PulseTracker.Transform timestamp(final String key) {
        return set(key, new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                // A new formatter is made on each call, so no SimpleDateFormat is shared between
                // threads; the output has second precision and a literal Z, which is correct
                // because the zone is set to UTC. Any previous value of the key is ignored and
                // overwritten.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return new JsonPrimitive(sdf.format(new Date()));
            }
        });
    }
    //endregion

    //region Base models
    public static PulseTracker.Transform actor(final GlobalPulseTracker tracker) {
        // Runs for each event, so it uses the user id current at that moment; tracker must be a
        // GlobalPulseTrackerImpl or the cast fails.
        return set("actor", new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                SPTEventTrackerAgent agent = ((GlobalPulseTrackerImpl)tracker).getAgent();

                Actor actor = new Actor(null, null);

                // Both id and sptUserId carry the same URN; with no user id the result is null and
                // set removes the actor key.
                String userUrn = agent.getUserId() != null ? agent.getUserId().toUrn() : null;
                actor.id = userUrn;
                actor.sptUserId = userUrn;

                return userUrn != null ? gson().toJsonTree(actor) : null;
            }
        });
    }

    public static PulseTracker.Transform device(final GlobalPulseTracker tracker, final Context ctx) {
        return set("device", new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                // The environment id and the device details are read for every event, not when the
                // transform is built.
                String environmentId = ((GlobalPulseTrackerImpl)tracker).getAgent().getPersistence().readEnvironmentId();
                return gson().toJsonTree(ObjectBuilder.getDeviceFromSystem(ctx, environmentId));
            }
        });
    }

    public static PulseTracker.Transform routableEvent(final GlobalPulseTracker tracker) {
        // Applied in the order provider, actor, then the base-routable schema.
        return compose(
            schema("http://schema.oblera.com/events/base-routable-event.json/11.json"),
            actor(tracker),
            provider(tracker)
        );

    }

    public static PulseTracker.Transform provider(final GlobalPulseTracker tracker) {
        // The provider is read from the agent and serialized once, here, when the transform is
        // built, so events it produces do not see later changes in the agent.
        SPTEventTrackerAgent agent = ((GlobalPulseTrackerImpl)tracker).getAgent();
        Provider provider = agent.getEventBuilder().getProvider();

        return set("provider", constant(gson().toJsonTree(provider)));
    }

    public static PulseTracker.Transform behaviorMixin(@NonNull EventType type) {
        return behaviorMixin(type, "http://schema.oblera.com/events/base-behavior-event.json/11.json");
    }

    public static PulseTracker.Transform behaviorMixin(@NonNull EventType type, String schema) {
        // Runs schema first, then stamps creationDate, then sets @type to the Gson form of the
        // enum.
        return compose(
            set("@type", gson().toJsonTree(type)),
            timestamp("creationDate"),
            schema(schema)
        );
    }

    public static PulseTracker.Transform behaviorMixin(@NonNull String type) {
        // Same steps as the EventType overload, but stores the raw string as @type.
        return compose(
            set("@type", type),
            timestamp("creationDate"),
            schema("http://schema.oblera.com/events/base-behavior-event.json/11.json")
        );
    }
    //endregion

    //region Location
    public static PulseTracker.Transform location(final Context context) {
        // The provider is fetched or created now; creating it also builds and connects the shared
        // Google API client.
        return Transforms.location(Transforms.buildDefaultLocationProvider(context));
    }

    public synchronized static DefaultLocationProvider buildDefaultLocationProvider(final Context context) {
        // Being synchronized on the class makes the check-then-create atomic, so concurrent first
        // calls share one instance; buildGoogleApiClient takes the same lock, which is reentrant
        // for this nested call.
        if (defaultLocationProvider != null) {
            return defaultLocationProvider;
        } else {
            defaultLocationProvider = new DefaultLocationProvider(context, buildGoogleApiClient(context));
            return defaultLocationProvider;
        }
    }

    public static GoogleApiClient googleApiClientInstance;
    public synchronized static GoogleApiClient buildGoogleApiClient(Context context) {
        if (googleApiClientInstance != null) {
            return googleApiClientInstance;
        } else {
            // These callbacks only log the connection state.
            GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    SPTLogContainer.logger.d("Transforms", "Connected to Google API client");
                }

                @Override
                public void onConnectionSuspended(int i) {
                    SPTLogContainer.logger.d("Transforms", "Connection to Google API client suspended");
                }
            };

            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                    SPTLogContainer.logger.d("Transforms", "Failed to connect to Google API client: " + connectionResult.toString());
                }
            };

            googleApiClientInstance = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(onConnectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();

            // connect() starts an asynchronous connection and returns at once, so the client is
            // handed back before onConnected has run.
            googleApiClientInstance.connect();

            return googleApiClientInstance;
        }
    }

    public static PulseTracker.Transform location(final LocationProvider locationProvider) {
        return set("location", new PulseTracker.TransformElement() {
            @Override
            public JsonElement apply(JsonElement e) {
                // Queried for each event; a null location makes set drop the location key.
                SDKLocation location = locationProvider.getLocation();

                if (location != null) {
                    return gson().toJsonTree(ObjectBuilder.createGeoCoordinatesFromLocation(location));
                } else {
                    return null;
                }
            }
        });
    }
    //endregion

    //region Base models defaults
    public static PulseTracker.Transform tracker() {
        // Tracker JSON is serialized once, when this transform is built, and the same element is
        // added to every event.
        return set("tracker", constant(gson().toJsonTree(ObjectBuilder.prepareTracker())));
    }

    public static PulseTracker.Transform application(Context context) {
        // Written under the object key rather than an application key, and serialized once at
        // build time.
        return set("object", constant(gson().toJsonTree(ObjectBuilder.currentApplication(context))));
    }

    public static PulseTracker.Transform provider(
        @NonNull String id,
        @NonNull Context appContext
    ) {
        return provider(id, appContext, null);
    }

    public static PulseTracker.Transform provider(
        @NonNull String id,
        @NonNull String name
    ) {
        return provider(id, name, null);
    }

    public static PulseTracker.Transform provider(
        @NonNull String id,
        @NonNull String name,
        @NonNull String token
    ) {
        // Serialized once here; every event gets the same provider JSON.
        Provider provider = ObjectBuilder.prepareProvider(id, name, token);

        return set(
            "provider",
            Transforms.constant(gson().toJsonTree(provider))
        );
    }


    public static PulseTracker.Transform provider(
        @NonNull String id,
        @NonNull Context appContext,
        @NonNull String token
    ) {
        Provider provider = ObjectBuilder.prepareProvider(id, appContext, token);

        return set(
            "provider",
            Transforms.constant(gson().toJsonTree(provider))
        );
    }


    public static PulseTracker.Transform behaviorEvent(
        @NonNull EventType type,
        String schema
    ) {
        // Same steps and order as behaviorMixin with a schema argument: schema, then creationDate,
        // then @type.
        return Transforms.compose(
            Transforms.set("@type", gson().toJsonTree(type)),
            Transforms.timestamp("creationDate"),
            schema(schema)
        );
    }

    public static PulseTracker.Transform trackerEvent(
        final Context c,
        final GlobalPulseTracker tracker,
        boolean shouldSendLocation
    ) {
        // identity keeps the argument list the same shape when location is off, leaving the
        // location key as the incoming event had it.
        PulseTracker.Transform location = shouldSendLocation
                ? Transforms.location(c)
                : Transforms.identity();

        // Applied as tracker, then routableEvent (provider, actor, base-routable schema),
        // location, device, and finally the tracker-event schema, which replaces the base-routable
        // schema value because it runs last.
        return Transforms.compose(
            Transforms.schema("http://schema.oblera.com/events/tracker-event.json/99.json"),
            Transforms.device(tracker, c),
            location,
            Transforms.routableEvent(tracker),
            Transforms.tracker()
        );
    }
    //endregion

    //region Generic transforms
    public static PulseTracker.Transform schema(final String schemaUrl) {
        // Stores a plain string, so whichever schema transform runs last in a compose chain
        // decides the final value.
        return Transforms.set("schema", schemaUrl);
    }
    //endregion
}
