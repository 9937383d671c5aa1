/*
 * Tracks a horizontal drag. Each pointer x, clamped to 1..width, is written into dragX through
 * GraphStateHelper, and isDragging is set to true.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Horizontal drag gesture handler
 */
suspend fun PointerInputScope.HorizontalDragHandler(
  dragX: MutableFloatState,
  isDragging: MutableState<Boolean>,
) {
  // The drag amount is ignored, and only the absolute pointer position is stored.
  detectHorizontalDragGestures { change, _ ->
    GraphStateHelper.setDragX(dragX, change.position.x.coerceIn(1f, size.width.toFloat()))
    GraphStateHelper.setDragging(isDragging, true)
  }
}
