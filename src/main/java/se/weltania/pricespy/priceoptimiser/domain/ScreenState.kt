/*
 * Lists the states a screen can be in: a whole-screen loading or error state, or a ready state
 * with its content.
 */
package se.weltania.pricespy.priceoptimiser.domain

sealed interface ScreenState {
    data object Loading : ScreenState
    data object Error : ScreenState

    /**
     * Ready has its own isLoading flag, so loading can be shown without leaving the ready state.
     */
    data class Ready(
        val optimisationType: OptimisationType,
        val priceOptimisations: PriceOptimisations,
        val isLoading: Boolean,
        val showDisclaimer: Boolean,
        val showShopsFlowOnboarding: Boolean,
        val excluded: List<FeaturedProduct>,
    ) : ScreenState
}
