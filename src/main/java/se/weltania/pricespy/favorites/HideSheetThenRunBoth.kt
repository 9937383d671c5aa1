/*
 * A click handler that first hides the bottom sheet in the given scope, then calls both callbacks,
 * onFirst before onSecond.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetThenRunBoth(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope
            .launch {
                sheetState.hide()
            }
            .invokeOnCompletion {
                onFirst()
                onSecond()
            }
    }
}
