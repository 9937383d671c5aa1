package com.oblera.pulse.tracker.internal.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

class BackoffStrategy {
    private final long baseDelay;

    public BackoffStrategy(final long baseDelay) {
        this.baseDelay = baseDelay;
    }

    @NonNull
    public static BackoffStrategy create(final long baseDelay, @Nullable final Random random) {
        long randomDelay = 0;
        if (random != null) {
            randomDelay = (long) (baseDelay * random.nextFloat());
        }
        return new BackoffStrategy(baseDelay + randomDelay);
    }

    /**
     * Calculates backoff delay in milliseconds for some failure count. Given all requests fail with
     * E and base backoff delay set to D, this will return the following:
     * <pre>
     * failuresCount | delay
     * --------------|------
     *             0 | 0
     *             1 | D
     *             2 | D * 2
     *             3 | D * 4
     * </pre>
     *
     * @param failuresCount how many failures have we seen
     * @return backoff delay in milliseconds, possibly zero
     */
    public long getBackoffDelay(final int failuresCount) {
        long exp = 0L;
        if (failuresCount > 0) {
            // For example, with D = 500 and 3 failures, 1L << 2 = 4, so the delay is 2000 ms.
            exp = (1L << (failuresCount - 1));
        }
        return (baseDelay * exp);
    }
}
