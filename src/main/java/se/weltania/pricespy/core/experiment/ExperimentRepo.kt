/*
 * Read-only feature-flag checks, each returning a plain Boolean.
 */
package se.weltania.pricespy.core.experiment

public interface ExperimentRepo {
    public fun isPriceOptimiserEnabled(): Boolean
    public fun isFavoritesEnabled(): Boolean
}
