package se.weltania.pricespy.view

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope

/**
 * Single-finger gestures on a zoomable image: each drag of one finger is reported move by move
 * (after onPressStart), and ends with onGesturesEnd, or onGesturesCancelled when a second finger
 * joins or the gesture is taken over. Nothing is reported while isEnabled is false or another
 * gesture is in progress at the press.
 */
internal suspend fun detectImageGestures(
    pointerInputScope: PointerInputScope,
    state: ImageGestureState,
    isEnabled: State<Boolean>,
    isGestureInProgress: () -> Boolean,
    onPressStart: (PointerInputChange) -> Unit,
    onGesturesEnd: () -> Unit,
    onGesturesCancelled: () -> Unit,
    onSingleFingerDrag: (PointerInputChange, Offset) -> Unit,
) = pointerInputScope.awaitEachGesture {
    val down = awaitFirstDown(requireUnconsumed = false)
    if (!isEnabled.value || isGestureInProgress()) return@awaitEachGesture
    onPressStart(down)
    var dragging = false
    val consume = PointerChangeConsumer(onSingleFingerDrag)
    while (true) {
        val event = awaitPointerEvent()
        val pressed = event.changes.filter { it.pressed }
        if (pressed.size > 1) {
            // A second finger makes it a pinch, which the transform detector handles.
            if (dragging) onGesturesCancelled() else state.resetTracking()
            return@awaitEachGesture
        }
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        if (!change.pressed) break
        if (change.isConsumed) {
            if (dragging) onGesturesCancelled() else state.resetTracking()
            return@awaitEachGesture
        }
        val delta = change.positionChange()
        if (!dragging && (abs(delta.x) > 0f || abs(delta.y) > 0f)) dragging = true
        if (dragging) consume(change)
    }
    if (dragging) onGesturesEnd() else state.resetTracking()
}

/**
 * Pinches: while two or more fingers are down, each move is reported as its centroid, pan and
 * zoom factor, between onGestureStart and onTransformEnd.
 */
internal suspend fun detectImageGestures(
    pointerInputScope: PointerInputScope,
    onGestureStart: () -> Unit,
    onTransformEnd: () -> Unit,
    onTransform: (Offset, Offset, Float) -> Unit,
) = pointerInputScope.awaitEachGesture {
    awaitFirstDown(requireUnconsumed = false)
    var transforming = false
    while (true) {
        val event = awaitPointerEvent()
        val pressed = event.changes.count { it.pressed }
        if (pressed == 0) break
        if (pressed < 2) {
            if (transforming) {
                transforming = false
                onTransformEnd()
            }
            continue
        }
        if (!transforming) {
            transforming = true
            onGestureStart()
        }
        val zoom = event.calculateZoom()
        val pan = event.calculatePan()
        val centroid = event.calculateCentroid(useCurrent = true)
        if (zoom != 1f || pan != Offset.Zero) {
            onTransform(centroid, pan, zoom)
            event.changes.forEach { if (it.positionChange() != Offset.Zero) it.consume() }
        }
    }
    if (transforming) onTransformEnd()
}

/**
 * Makes its content zoomable: pinch to zoom, drag to pan while zoomed, double tap to zoom in or
 * back out, and, while not zoomed, drag vertically to pull the content away; onDismiss is asked
 * whether a long enough pull dismisses it.
 */
@Composable
fun ImageGestureContainer(
    modifier: Modifier = Modifier,
    state: ImageGestureState = rememberImageGestureState(),
    enabled: Boolean = true,
    onTap: (Offset) -> Unit = {},
    onDismiss: () -> Boolean = { false },
    content: @Composable () -> Unit,
) {
    val isEnabled = rememberUpdatedState(enabled)
    val dismissCheck = rememberUpdatedState(onDismiss)
    val tapHandler = rememberUpdatedState(onTap)
    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .onSizeChanged { state.layoutSize = it }
            .pointerInput(state) { coroutineScope { gestureInputCollector(this@pointerInput, state, isEnabled, dismissCheck) } }
            .pointerInput(state) { coroutineScope { TapGestureCollector(this@pointerInput, { tapHandler.value(it) }, state).collect(this) } }
            .pointerInput(state) { coroutineScope { TransformGestureCollector(this@pointerInput, state).collect(this) } },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    state.boundOffset = IntOffset.Zero
                    layout(placeable.width, placeable.height, placementBlock = PlacementLambda(placeable, state))
                }
                .graphicsLayer {
                    scaleX = state.scale
                    scaleY = state.scale
                },
        ) {
            content()
        }
    }
}
