package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.utils.SafeList;

/**
 * Identifies pending identities with CIS, one at a time, and tells the listeners each time one is
 * ready.
 */
public class IdentificationManager {

    public interface Listener {
        void onIdentificationDone();
    }

    @NonNull
    private final SafeList<Listener> listeners = new SafeList<>();

    IdentificationManager(@NonNull SourceFactory sourceFactory, @NonNull ProcessorFactory processorFactory) {
        Processor processor = processorFactory.create(new Listener() {
            @Override
            public void onIdentificationDone() {
                for (Listener listener : listeners) {
                    listener.onIdentificationDone();
                }
            }
        });
        // Identities left pending by an earlier run are taken up at once.
        sourceFactory.create(processor).offerNext();
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }
}
