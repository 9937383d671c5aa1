/*
 * Bridges a web tracker running inside a WebView to native code. setupWebController stores the
 * environment, WebView, transform flag and listener, and follows the environment's JWE token
 * LiveData while the WebView is attached to a window. It also enables JavaScript, registers a
 * PulseEventHandler as "AndroidPulseTracker" and installs itself as the WebView client. On each
 * page start it injects the current token into window.__nativeJwe__ and defines
 * window.pulseEventHandler to forward events through that bridge. handleEvent optionally rewrites
 * each incoming event and passes it to the listener. Other members read fields that only
 * setupWebController sets.
 */
package com.oblera.pulse.tracker.hybrid;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.HybridWebController;
import com.oblera.pulse.tracker.JsonObjectFactories;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

public class PulseHybridWebController extends WebViewClient implements HybridWebController {
    private static final String SESSION = "session";
    private static final String ACTOR = "actor";
    private static final String DEVICE = "device";
    private static final String JWE_IDS = "jweIds";
    private static final String ENVIRONMENT_ID = "environmentId";
    @NonNull
    private PulseHybridEventListener pulseHybridEventListener;

    @NonNull
    private PulseEnvironment pulseEnvironment;
    /**
     * Set by the LiveData observer and read on every page start, so each page gets whatever token
     * is held when it starts loading.
     */
    @NonNull
    private String jweToken;
    @NonNull
    private WebView webView;
    @NonNull
    private Boolean automaticEventTransform;
    /**
     * Non-null exactly while a subscription is active; used as the marker for that state.
     */
    private Observer<String> jweObserver;
    /**
     * Remembers the environment and view that the observer and attach listener were registered on,
     * so a later setup can unregister from those same objects.
     */
    private PulseEnvironment observedEnvironment;
    private View observedView;
    /**
     * observeForever has no lifecycle owner, so this listener ties the subscription to window
     * attachment, starting it on attach and removing it on detach.
     */
    private final View.OnAttachStateChangeListener jweAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            startJweObserver();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            stopJweObserver();
        }
    };

    public PulseHybridWebController() {
    }

    private void observeJweChanges() {
        // Removes any subscription and listener left by an earlier setup before switching to the
        // current environment and WebView, so repeated setups do not leave old observers
        // registered.
        stopJweObserver();
        if (observedView != null) {
            observedView.removeOnAttachStateChangeListener(jweAttachListener);
        }
        observedEnvironment = pulseEnvironment;
        observedView = webView;
        webView.addOnAttachStateChangeListener(jweAttachListener);
        // An already attached view sends no attach callback, so observation is started directly.
        if (webView.isAttachedToWindow()) {
            startJweObserver();
        }
    }

    private void startJweObserver() {
        // The null check stops repeated attach callbacks from registering a second observer.
        if (jweObserver == null && observedEnvironment != null) {
            jweObserver = jwe -> this.jweToken = jwe;
            observedEnvironment.getJweTokenLiveData().observeForever(jweObserver);
        }
    }

    private void stopJweObserver() {
        if (jweObserver != null) {
            // Unsubscribes from observedEnvironment, the object actually subscribed to, since
            // pulseEnvironment may have been replaced since then.
            observedEnvironment.getJweTokenLiveData().removeObserver(jweObserver);
            jweObserver = null;
        }
    }

    /**
     * Receives events from the web tracker through the JavaScript bridge.
     */
    public class PulseEventHandler {
        private PulseEventHandler() {
        }

        /**
         * WebView calls JavascriptInterface methods on a background thread, not the main thread,
         * so the listener is invoked on that thread too.
         */
        @JavascriptInterface
        public void handleEvent(String pii) {
            String event = automaticEventTransform
                    ? transformInterceptedEvent(pii)
                    : pii;
            pulseHybridEventListener.onPulseHybridEventIntercepted(event);
        }
    }

    private void setupNativeJweToken(@NonNull WebView webView, String nativeJweToken) {
        // The token is placed between single quotes exactly as held, without escaping.
        webView.evaluateJavascript(String.format("window.__nativeJwe__ = '%s';", nativeJweToken), null);
    }

    private void setupTrackerHybridMode(@NonNull WebView webView) {
        setupNativeJweToken(webView, jweToken);
        setupWebTrackerConnection(webView);
    }

    private void setupWebTrackerConnection(@NonNull WebView webView) {
        // The page function forwards each event to the object registered as AndroidPulseTracker,
        // so the two names must match.
        webView.evaluateJavascript("window.pulseEventHandler = (event) => { AndroidPulseTracker." +
                        "handleEvent(event);" +
                        " }",
                null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PulseEventHandler(), "AndroidPulseTracker");
        webView.setWebViewClient(this);
    }

    private String transformInterceptedEvent(String eventString) {
        // Input must be JSON text for an object; other input makes Gson throw here.
        JsonObject interceptedEvent = JsonParser.parseString(eventString).getAsJsonObject();

        if (interceptedEvent.get(SESSION) != null) {
            interceptedEvent.remove(SESSION);
        }
        interceptedEvent.addProperty(SESSION, "0");

        if (interceptedEvent.get(ACTOR) != null) {
            interceptedEvent.remove(ACTOR);
        }
        interceptedEvent.add(ACTOR, JsonObjectFactories.createActor());

        // When device exists, top-level jweIds and environmentId are removed and device is kept;
        // otherwise an empty device is created. Example: {"device":{"id":"a"},"jweIds":"x"}
        // becomes {"device":{"id":"a","jweIds":"0","environmentId":"0"}}, with session and actor
        // also replaced.
        if (interceptedEvent.get(DEVICE) != null) {
            interceptedEvent.remove(JWE_IDS);
            interceptedEvent.remove(ENVIRONMENT_ID);
        } else {
            interceptedEvent.add(DEVICE, new JsonObject());
        }
        interceptedEvent.getAsJsonObject(DEVICE).addProperty(JWE_IDS, "0");
        interceptedEvent.getAsJsonObject(DEVICE).addProperty(ENVIRONMENT_ID, "0");

        return interceptedEvent.toString();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every navigation starts a fresh window object, so the token and handler function must be
        // defined again for each page.
        setupTrackerHybridMode(view);
    }

    @Override
    public void setupWebController(@NonNull PulseEnvironment pulseEnvironment,
                                   @NonNull WebView webView,
                                   @NonNull boolean automaticEventTransform,
                                   @NonNull PulseHybridEventListener pulseHybridEventListener) {
        this.pulseEnvironment = pulseEnvironment;
        this.pulseHybridEventListener = pulseHybridEventListener;
        this.webView = webView;
        this.automaticEventTransform = automaticEventTransform;

        // Runs after the fields are assigned because it reads pulseEnvironment and webView.
        observeJweChanges();
        setupWebView();
    }
}
