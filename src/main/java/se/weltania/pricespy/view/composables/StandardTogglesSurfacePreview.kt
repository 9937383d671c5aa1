/*
 * Wraps the toggle column preview in a Material Surface so it draws over the theme's surface
 * background.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun StandardTogglesSurfacePreview() {
    Surface {
        StandardTogglesColumnPreview()
    }
}
