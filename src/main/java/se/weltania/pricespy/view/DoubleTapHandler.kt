/*
 * Bridges the non-suspending double-tap callback to the suspending DoubleTapAnimation by launching
 * a new coroutine for each tap.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DoubleTapHandler(
  private val scope: CoroutineScope,
  private val state: ImageGestureState,
) : (Offset) -> Unit {
  override fun invoke(offset: Offset) {
    scope.launch { DoubleTapAnimation(state, offset).animate() }
  }
}
