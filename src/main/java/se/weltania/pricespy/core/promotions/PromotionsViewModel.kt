/*
 * Loads the active promotions into a state flow on construction and on each loadPromotions call. A
 * failed reload keeps the last list and sets only the error. openPromotion tracks the click-out,
 * records the promotion with the current time and then navigates. checkClickOutBounce later
 * consumes that record once and reports a bounce if the return came soon enough. Selecting a
 * promotion for the sheet is independent of loading.
 */
package se.weltania.pricespy.core.promotions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import se.weltania.pricespy.core.analytics.data.ClickBounceData
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.platform.CoreViewModel
import se.weltania.pricespy.core.promotions.model.Filter
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.core.promotions.repo.PromotionsRepo

/**
 * The promotions hub: the active promotions, the one opened in the sheet, and the click-out to a
 * promotion's page. A return within ClickBounceData.BOUNCE_DELTA_TIME of a click-out counts as a
 * bounce.
 */
class PromotionsViewModel(
    private val promotionsRepo: PromotionsRepo = PromotionsRepo.create(),
    var navigator: AppNavigator,
    private val tracking: AppTracking,
    private val clickLoggerDataRepo: ClickLoggerDataRepo,
) : CoreViewModel() {

    data class PromotionsScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val promotions: List<Promotion> = emptyList(),
        val selectedPromotion: Promotion? = null,
    )

    private val mutableScreenState = MutableStateFlow(PromotionsScreenState())
    val screenState: StateFlow<PromotionsScreenState> = mutableScreenState.asStateFlow()

    /**
     * Set by openPromotion and cleared by the first checkClickOutBounce after it, so one click-out
     * gives at most one bounce report; a second openPromotion before the check replaces it.
     */
    private var clickOut: Pair<Promotion, Instant>? = null

    init {
        loadPromotions()
    }

    fun loadPromotions() {
        // The error is cleared at the start so a retry does not keep showing the old failure while
        // it loads.
        mutableScreenState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            promotionsRepo.loadPromotionsList(Filter())
                .onSuccess { promotions ->
                    mutableScreenState.update { it.copy(isLoading = false, promotions = promotions) }
                }
                .onFailure { error ->
                    mutableScreenState.update { it.copy(isLoading = false, error = error) }
                }
        }
    }

    fun selectPromotion(promotion: Promotion?) {
        mutableScreenState.update { it.copy(selectedPromotion = promotion) }
    }

    fun openPromotion(promotion: Promotion) {
        tracking.promotionClickout(promotion)
        clickOut = promotion to Clock.System.now()
        navigator.showPromotion(promotion)
    }

    /**
     * Called when the screen is shown again after a click-out.
     */
    fun checkClickOutBounce() {
        val (promotion, time) = clickOut ?: return
        clickOut = null
        // Example: with a click-out at time t and a return 4 seconds later, the difference is 4
        // seconds, and it counts as a bounce when BOUNCE_DELTA_TIME is at least that long.
        if (Clock.System.now() - time <= ClickBounceData.BOUNCE_DELTA_TIME) {
            tracking.promotionClickoutBounced(promotion.promotionUrl, promotion.owner.name)
        }
    }
}
