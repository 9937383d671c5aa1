package se.weltania.pricespy.view

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine scope for image gesture processing.
 *
 * Collects pointer input events and routes them to the [ImageGestureState] for processing.
 *
 * Gesture routing logic:
 * - Drag while zoomed: pan
 * - Drag while not zoomed: vertical dismiss drag
 *
 * @param scope The pointer input scope to detect gestures on
 * @param state The image gesture state for applying transforms
 * @param isEnabled State indicating if gestures should be processed
 * @param dismissCheck State holding a check that confirms a pending dismiss
 */
internal suspend fun CoroutineScope.gestureInputCollector(
    scope: PointerInputScope,
    state: ImageGestureState,
    isEnabled: State<Boolean>,
    dismissCheck: State<() -> Boolean>,
) = detectImageGestures(
    pointerInputScope = scope,
    state = state,
    isEnabled = isEnabled,
    isGestureInProgress = GestureInProgressProvider(state = state),
    onPressStart = PressStartHandler(state = state),
    onGesturesEnd = {
        // Handle drag gesture end
        launch {
            // Zoom state picks the path: a zoomed drag ends as a pan, anything else as a dismiss
            // drag.
            if (state.isZooming()) {
                state.onDragEnd()
            } else if (state.shouldDismiss && dismissCheck.value()) {
                // Dismiss confirmed; the drag is left as it is
            } else {
                // Reached when shouldDismiss is false or dismissCheck declines, so the dismiss
                // drag is ended here.
                state.onDismissDragEnd()
            }
        }
    },
    onGesturesCancelled = {
        if (state.isZooming()) {
            // A cancelled pan only clears tracking and skips onDragEnd.
            state.resetTracking()
        } else {
            launch { state.onDismissDragEnd() }
        }
    },
    onSingleFingerDrag = { change, dragAmount ->
        if (state.isZooming()) {
            // One coroutine runs both calls in order, so each position is added only after its
            // drag is applied.
            launch {
                state.onDrag(dragAmount)
                // Positions are stamped with the pointer's uptime.
                state.addPosition(change.uptimeMillis, change.position)
            }
        } else {
            // Handle dismiss drag (vertical only)
            state.onDismissDrag(dragAmount.y)
        }
    },
)
