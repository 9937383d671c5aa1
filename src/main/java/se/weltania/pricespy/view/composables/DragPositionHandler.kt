/*
 * Turns each horizontal drag event into chart state: the pointer's x, clamped to the width of the
 * pointer-input area, goes into dragOffset and dragging is set true.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DragPositionHandler(
    private val scope: PointerInputScope,
    private val dragOffset: MutableFloatState,
    private val dragging: MutableState<Boolean>
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float
    ) {
        // A pointer at -20 on a 300 px wide area stores 1, and one at 350 stores 300.
        dragOffset.floatValue =
            change.position.x.coerceIn(
                1f,
                scope.size.width.toFloat()
            )
        dragging.value = true
    }
}
