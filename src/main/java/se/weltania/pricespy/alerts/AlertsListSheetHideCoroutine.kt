/*
 * Suspends until the sheet state finishes hiding. Cancelling the calling coroutine ends the wait
 * early with an exception.
 */
package se.weltania.pricespy.alerts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class AlertsListSheetHideCoroutine(
    private val state: SheetState,
) {
    suspend operator fun invoke() {
        state.hide()
    }
}
