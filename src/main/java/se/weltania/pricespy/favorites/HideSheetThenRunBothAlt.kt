/*
 * Same behaviour as HideSheetThenRunBoth: launches the sheet hide and, once that job ends either
 * way, calls onFirst and then onSecond.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetThenRunBothAlt(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope
            .launch { sheetState.hide() }
            .invokeOnCompletion {
                onFirst()
                onSecond()
            }
    }
}
