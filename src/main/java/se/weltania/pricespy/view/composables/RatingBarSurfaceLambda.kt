/*
 * Wraps RatingBarStarsColumnLambda's three-bar column in a Material 3 Surface, reusing that
 * class's shared instance.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal class RatingBarSurfaceLambda {
    @Composable
    fun invoke() {
        Surface {
            RatingBarStarsColumnLambda.instance.invoke()
        }
    }
    companion object {
        val instance = RatingBarSurfaceLambda()
    }
}
