/*
 * Stores the selected rating pair and refreshes its display text pair. For a non-null pair, its
 * first element is mapped through drawableResToServerRating and then passed to the view model for
 * the text.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState
import se.weltania.pricespy.util.drawableResToServerRating

internal class RatingSelectedHandler(
    private val rating: MutableState<Pair<Int, Int>?>,
    private val ratingText: MutableState<Pair<String, String>>,
    private val viewModel: AlertsEditViewModel
) : (Pair<Int, Int>?) -> Unit {
    override fun invoke(newRating: Pair<Int, Int>?) {
        rating.value = newRating
        // A null selection resets the text to a pair of two empty strings.
        ratingText.value = newRating?.let {
            val storeRating = drawableResToServerRating(newRating.first)
            viewModel.getStoreRatingsText(storeRating)
        } ?: Pair("", "")
    }
}
