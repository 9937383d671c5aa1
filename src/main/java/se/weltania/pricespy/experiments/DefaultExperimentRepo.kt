package se.weltania.pricespy.experiments

import se.weltania.pricespy.core.experiment.ExperimentRepo

/**
 * The experiment flags of [ExperimentManager] for the repositories: favourite lists, and the price
 * optimiser that works on them, come with the login experiment.
 */
class DefaultExperimentRepo : ExperimentRepo {
    override fun isPriceOptimiserEnabled(): Boolean = ExperimentManager.isLoginEnabled()

    override fun isFavoritesEnabled(): Boolean = ExperimentManager.isLoginEnabled()
}
