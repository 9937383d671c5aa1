/*
 * Shows the sample range section from RangeSectionPreviewHistogram on a dark gray Surface fixed at
 * 360 dp wide, so the histogram lays out at a set width.
 */
package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val RangeSectionSurfacePreview: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.width(360.dp),
        color = Color.DarkGray,
        content = RangeSectionPreviewHistogram,
    )
}
