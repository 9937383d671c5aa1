/*
 * Scales its content between 0.8 and 1 according to how much of the box is still on screen
 * horizontally, so items shrink as they slide off either window edge. onGloballyPositioned writes
 * the box's window position and width into remembered state, which triggers recomposition with a
 * new scale. Until the first layout pass reports, width is 0 and the scale comes out as 0.8.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import kotlin.ranges.coerceIn

@Composable
fun AnimatedBoxRow(scrollState: LazyListState, content: @Composable () -> Unit) {
    // Converted from dp to pixels so it compares with the pixel values from positionInWindow.
    val screenWidth = (LocalConfiguration.current.screenWidthDp * LocalDensity.current.density).toInt()

    var offset by remember {
        mutableStateOf(Offset(0f, 0f))
    }
    var width by remember {
        mutableIntStateOf(0)
    }

    val offsetX = offset.x
    val totalSize = screenWidth

    val viewportStartOffset = scrollState.layoutInfo.viewportStartOffset
    val screenWidthDp =
        LocalConfiguration.current.screenWidthDp
    val density = LocalDensity.current.density
    // Calculate the scale factor based on the position
    val progressRight = ((totalSize - offsetX) / width).coerceIn(0f, 1f)
    // Share of the box right of the left window edge, e.g. x -120, width 300 gives 0.6.
    val progressLeft = ((width + offsetX) / width).coerceIn(0f, 1f)

    // With width 0 and offset 0 this is 0/0, which is NaN, and it becomes 0.
    val progressLeftNormalized = if (progressLeft.isNaN()) {
        0f
    } else {
        progressLeft
    }

    // The box is shrunk only when it crosses an edge; fully inside, it keeps full size.
    val progress: Float = if (offsetX >= totalSize - width) {
        progressRight
    } else if (offsetX <= 0) {
        progressLeftNormalized
    } else {
        1f
    }

    // Progress 0.5 gives a scale of 0.9.
    val scale = lerp(0.8f, 1f, progress)

    Box(
        modifier = Modifier.onGloballyPositioned {
            offset = it.positionInWindow()
            width = it.size.width
        }
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale
            )
    ) {
        content()
    }
}

fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start + fraction * (stop - start)
}
