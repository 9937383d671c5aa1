package unnamed;

import java.util.function.Supplier;

/**
 * Null fallbacks for Java callers.
 */
public final class NullSafety {
    private NullSafety() {
    }

    /**
     * The value, or the supplier's value when it is null.
     */
    public static <T> T orElseGet(T value, Supplier<? extends T> fallback) {
        return value != null ? value : fallback.get();
    }
}
