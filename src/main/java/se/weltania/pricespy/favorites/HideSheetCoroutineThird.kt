/*
 * Suspending block that hides the given bottom sheet and returns only once the hide has finished.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideSheetCoroutineThird(private val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
