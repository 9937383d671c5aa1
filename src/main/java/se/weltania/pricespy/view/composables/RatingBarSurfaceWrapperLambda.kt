/*
 * Wraps RatingBarStarsWithEmptyLambda's column, including its all-defaults bar, in a Material 3
 * Surface via that class's instance.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal class RatingBarSurfaceWrapperLambda {
    @Composable
    fun invoke() {
        Surface {
            RatingBarStarsWithEmptyLambda.instance.invoke()
        }
    }
    companion object {
        val instance = RatingBarSurfaceWrapperLambda()
    }
}
