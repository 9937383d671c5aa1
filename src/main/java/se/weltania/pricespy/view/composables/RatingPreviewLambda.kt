/*
 * Draws a large Rating for a value of 4.5 with a count of 100, through a shared instance.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal class RatingPreviewLambda {
    @Composable
    fun invoke() {
        Rating(rating = 4.5, count = 100, isLarge = true)
    }
    companion object {
        val instance = RatingPreviewLambda()
    }
}
