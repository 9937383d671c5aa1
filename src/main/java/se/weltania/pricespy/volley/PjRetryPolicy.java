package se.weltania.pricespy.volley;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import se.weltania.pricespy.Config;

/**
 * Volley retry policy with growing timeouts.
 */
public class PjRetryPolicy implements RetryPolicy {
    /**
     * The current timeout in milliseconds.
     */
    public int currentTimeoutMs;

    /**
     * The current retry count.
     */
    public int retryCount;

    /**
     * The maximum number of retries.
     */
    public final int maxRetries;

    /**
     * The backoff multiplier for the policy.
     */
    public final float backoffMultiplier;

    /**
     * The default socket timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * The default number of retries
     */
    public static final int DEFAULT_MAX_RETRIES = 2;

    /**
     * The default backoff multiplier
     */
    public static final float DEFAULT_BACKOFF_MULT = 1.5f;

    /**
     * Shared by all instances and only used in developer mode.
     */
    public static VolleyError overrideError;

    public PjRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public PjRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }


    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // In developer mode a preset error replaces the real one
        if(Config.isDeveloperMode() && overrideError != null){
            error=overrideError;
        }
        retryCount++;
        // Each retry multiplies the timeout by 1+multiplier, truncated to int. With the defaults,
        // 5000 becomes 12500, then 31250.
        currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            // If an override error is set, it is thrown in place of the real one.
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    public boolean hasAttemptRemaining() {
        // With maxRetries=2, two retries pass and the third call throws, for three attempts in
        // total.
        return retryCount <= maxRetries;
    }
}
