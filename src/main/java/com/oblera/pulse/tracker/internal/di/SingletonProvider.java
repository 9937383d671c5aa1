package com.oblera.pulse.tracker.internal.di;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

/**
 * Create a single instance. The object returned is always the same instance.
 * SingletonProvider is thread safe: When multi threads try to get instance concurrently,
 * only one thread to create instance, and all return the same instance.
 *
 * @param <T> object type
 */
public abstract class SingletonProvider<T> implements Provider<T> {
    /**
     * Volatile so a thread that reads a non-null instance also sees it fully constructed.
     */
    @Nullable
    private volatile Object instance;

    /**
     * Create a new instance which will be saved in memory
     *
     * @return the new object instance
     */
    @NonNull
    public abstract T create();

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public T get() {
        // Read the field once so the null check and the return use the same value.
        Object instance = this.instance;

        // Double-check locking
        if (instance == null) {
            synchronized (this) {
                // Re-read under the lock because another thread may have created the instance
                // while this one waited.
                instance = this.instance;
                if (instance == null) {
                    instance = create();
                    AssertionUtils.assertNotNull("Created object is null", instance);
                    this.instance = instance;
                }
            }
        }

        return (T) instance;
    }
}
