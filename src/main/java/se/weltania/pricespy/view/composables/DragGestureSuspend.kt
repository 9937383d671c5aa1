/*
 * Adapts horizontal drag detection into a pointer-input block: inside a PointerInputScope it runs
 * detectHorizontalDragGestures and sends every drag event to a DragPositionHandler that shares the
 * same offset and dragging states.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DragGestureSuspend(
    private val dragOffset: MutableFloatState,
    private val dragging: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        with (scope) {
            detectHorizontalDragGestures(
                onHorizontalDrag = DragPositionHandler(this, dragOffset, dragging)
            )
        }
    }
}
