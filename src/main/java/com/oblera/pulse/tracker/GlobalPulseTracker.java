package com.oblera.pulse.tracker;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.hybrid.PulseHybridEventListener;

/**
 * The root tracker: the state all events share.
 */
public interface GlobalPulseTracker extends PulseTracker {

    /**
     * Whether events may be sent; events stored while it is off are dropped.
     */
    void enableTracking(boolean enable);

    /**
     * Asks CIS for a new environment id.
     */
    void resetEnvironmentId();

    void setConsents(@NonNull Consents consents);

    void setUserAnonymous();

    void setUserIdentified(@NonNull String userId);

    void setupHybridMode(@NonNull WebView webView,
                         @NonNull HybridWebController hybridWebController,
                         boolean automaticEventTransform,
                         @NonNull PulseHybridEventListener eventListener);
}
