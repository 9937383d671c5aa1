/*
 * Wraps the sample store suggestion row in a Material 3 Surface, which supplies themed background
 * and content colors.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun SurfaceLambda() {
    Surface {
        StoreSuggestionRowLambda()
    }
}
