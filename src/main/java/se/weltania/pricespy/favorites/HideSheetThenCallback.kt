/*
 * Awaits the sheet's hide, then calls onHidden; cancellation skips the callback.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState

internal suspend fun HideSheetThenCallback(
    state: SheetState,
    onHidden: () -> Unit
) {
    state.hide()
    onHidden()
}
