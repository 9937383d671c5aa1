package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A callback that launches hiding of a [SheetState] in a coroutine scope, then calls [onHidden].
 */
class LaunchHideSheet(
    private val scope: CoroutineScope,
    private val state: SheetState,
    private val onHidden: () -> Unit
) : () -> Unit {
    /**
     * Returns at once and onHidden fires later. If scope is cancelled, neither hiding nor onHidden
     * may happen.
     */
    override fun invoke() {
        scope.launch {
            HideSheetThenCallbackInScope(
                state = state,
                onHidden = onHidden
            )
        }
    }
}
