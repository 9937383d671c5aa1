/*
 * Shows a loading placeholder in place of content. While visible is true it draws a full-width 72
 * dp box whose background is a three-colour gradient that slides left to right in an endless loop.
 * Once visible is false it draws the content instead.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/**
 * While visible, a shimmering placeholder stands where the content will be; otherwise the
 * content shows.
 */
@Composable
fun ShimmerItem(visible: Boolean, content: @Composable () -> Unit, modifier: Modifier = Modifier) {
    // Because of the early return, the animation below exists only while the placeholder shows,
    // and the content never gets the modifier.
    if (!visible) {
        content()
        return
    }
    val transition = rememberInfiniteTransition(label = "shimmer")
    // progress runs from 0 to 1000 px over 1200 ms and then restarts at 0, so the highlight jumps
    // back instead of reversing.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerProgress",
    )
    val base = MaterialTheme.customColorScheme.fillColorLow
    val highlight = MaterialTheme.customColorScheme.fillColorMedium
    // The gradient spans the 300 px that end at progress. At progress 500 it runs from x 200 to
    // 500 with the highlight at 350, and past either end the base colour extends.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(base, highlight, base),
                    start = Offset(progress - 300f, 0f),
                    end = Offset(progress, 0f),
                ),
                shape = MaterialTheme.shapes.small,
            ),
    )
}
