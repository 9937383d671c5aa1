// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl, not served): builds the hits the app sends and logs them instead of sending them to Google.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the parameter maps of hits. */
public class HitBuilders {

    /**
     * Only custom dimensions and the non-interaction flag can be set in this stub, while the
     * library's HitBuilder also sets custom metrics, products, promotions and campaign parameters.
     */
    protected static class HitBuilder<T extends HitBuilder<T>> {
        final Map<String, String> params = new HashMap<>();

        @SuppressWarnings("unchecked")
        public T setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setNonInteraction(boolean nonInteraction) {
            params.put("&ni", nonInteraction ? "1" : "0");
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }
    }
}
