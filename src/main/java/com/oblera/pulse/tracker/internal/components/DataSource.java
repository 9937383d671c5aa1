package com.oblera.pulse.tracker.internal.components;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Feeds its processor on the handler's thread: offerNext hands it the next item unless it is still
 * busy with one, and the processor's requestNewItem offers the next.
 */
public abstract class DataSource<T> {
    @NonNull
    private final HandlerWrapper handler;
    @NonNull
    private final DataProcessor<T> processor;
    @NonNull
    private final Runnable offerRunnable;
    private boolean processing;

    protected DataSource(@NonNull HandlerWrapper handler, @NonNull DataProcessor<T> processor) {
        this.handler = handler;
        this.processor = processor;
        this.offerRunnable = new Runnable() {
            @Override
            public void run() {
                offer();
            }
        };
        processor.attach(this);
    }

    /**
     * The next item to process, or null when there is none yet.
     */
    @Nullable
    public abstract T retrieveData();

    public void offerNext() {
        handler.post(offerRunnable);
    }

    void onItemProcessed() {
        processing = false;
        offerNext();
    }

    private void offer() {
        if (processing) {
            return;
        }
        T data = retrieveData();
        if (data != null) {
            processing = true;
            processor.process(data);
        }
    }
}
