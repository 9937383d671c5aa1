/*
 * Adapts tap detection into a pointer-input block: inside a PointerInputScope it runs
 * detectTapGestures and routes each press to a TapPositionHandler, which writes the pressed x into
 * offsetState and raises dragging.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureSuspend(
    private val offsetState: MutableFloatState,
    private val dragging: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        with(scope) {
            detectTapGestures(
                onPress = TapPositionHandler(
                    this,
                    offsetState,
                    dragging
                )
            )
        }
    }
}
