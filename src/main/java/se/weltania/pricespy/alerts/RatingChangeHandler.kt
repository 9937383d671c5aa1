package se.weltania.pricespy.alerts

import androidx.compose.runtime.MutableState

/**
 * Handles a change to the shop rating settings
 */
class RatingChangeHandler(
    private val model: AlertEditViewModel,
    private val ratingExpanded: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Flips the dropdown before reporting the rating, so picking an option closes an open
        // menu.
        ratingExpanded.value = !ratingExpanded.value
        model.onRatingChange(p1)
    }
}
