package com.oblera.pulse.tracker.internal.components;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Processes the items of one DataSource, one at a time: it gets an item through process and asks for
 * the next with requestNewItem once it is done with it.
 */
public abstract class DataProcessor<T> {
    @Nullable
    private DataSource<T> source;

    void attach(@NonNull DataSource<T> source) {
        this.source = source;
    }

    public abstract void process(@NonNull T item);

    public void requestNewItem() {
        if (source != null) {
            source.onItemProcessed();
        }
    }
}
