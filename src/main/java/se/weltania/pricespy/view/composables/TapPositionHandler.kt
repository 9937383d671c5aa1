/*
 * Press callback that records where a press lands: the x of pressOffset, clamped to between 1 and
 * the width of the pointer-input area, goes into pressOffsetState and dragging becomes true.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapPositionHandler(
    private val scope: PointerInputScope,
    private val pressOffsetState: MutableFloatState,
    private val dragging: MutableState<Boolean>
    ) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(pressScope: PressGestureScope, pressOffset: Offset) {
        // A press at x 0 on a 300 px area stores 1, and one at 120 stores 120.
        pressOffsetState.floatValue =
            pressOffset.x.coerceIn(
                1f,
                scope.size.width.toFloat()
            )
        dragging.value = true
    }
}
