/*
 * On each press, writes the press x, clamped to 1..width, into dragX and sets isDragging to true.
 * A tap therefore moves the marker just as a drag does.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Press gesture handler
 */
suspend fun PointerInputScope.TapGestureHandler(
  dragX: MutableFloatState,
  isDragging: MutableState<Boolean>,
) {
  detectTapGestures(onPress = { offset ->
    GraphStateHelper.setDragX(dragX, offset.x.coerceIn(1f, size.width.toFloat()))
    GraphStateHelper.setDragging(isDragging, true)
  })
}
