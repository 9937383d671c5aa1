/*
 * Decides whether a drag belongs to the image and records it; the resulting delta is stored packed
 * in a shared LongRef.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.input.pointer.positionChange
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class DragOffsetUpdater(
    private val edge: HorizontalEdge,
    private val dragOffset: Ref.LongRef,
) : (PointerInputChange, Offset) -> Unit {
  fun updateDragOffset(change: PointerInputChange, delta: Offset) {
    // At a horizontal edge, a mostly sideways move that edge.isOutwards accepts is left
    // unconsumed, so an outer handler can take it.
    if (edge != HorizontalEdge.none) {
      // A zero delta falls back to the pointer's own position change, but the stored value below
      // still uses delta.
      val movement = if (delta != Offset.Zero) delta else change.positionChange()
      // Example: movement (30, 10) gives ratio 3, which is above 1, so the move is more horizontal
      // than vertical; a zero y gives an infinite ratio.
      val ratio = movement.x / abs(movement.y)
      if (edge.isOutwards(ratio) && abs(ratio) > 1f) return
    }
    change.consume()
    dragOffset.element = packFloats(delta.x, delta.y)
  }

  override fun invoke(pointer: PointerInputChange, offset: Offset) {
    updateDragOffset(pointer, offset)
  }
}
