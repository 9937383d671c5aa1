/*
 * Handles vertical dismiss drags: each pointer change is consumed and its delta is written into a
 * LongRef shared with the caller.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.util.packFloats
import kotlin.jvm.internal.Ref

internal class DismissOffsetUpdater(
    private val dragOffset: Ref.LongRef,
) : (PointerInputChange, Float) -> Unit {
  fun updateDismissOffset(change: PointerInputChange, delta: Float) {
    change.consume()
    // Packs x as 0f and y as delta, so only vertical movement is stored, and each call overwrites
    // the previous value.
    dragOffset.element = packFloats(0f, delta)
  }

  override fun invoke(pointer: PointerInputChange, delta: Float) {
    updateDismissOffset(pointer, delta)
  }
}
