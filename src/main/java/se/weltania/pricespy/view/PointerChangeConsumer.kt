/*
 * Forwards each drag pointer change to onDrag together with its position delta.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

internal class PointerChangeConsumer(
  private val onDrag: (PointerInputChange, Offset) -> Unit,
) : (PointerInputChange) -> Unit {
  fun onDragChange(change: PointerInputChange) {
    // onDrag runs first, so it still sees the change unconsumed; consuming afterwards marks the
    // change handled even if onDrag left it.
    onDrag(change, change.positionChange())
    change.consume()
  }

  override fun invoke(change: PointerInputChange) = onDragChange(change)
}
