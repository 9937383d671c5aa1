/*
 * Awaits the sheet's hide, then calls onHidden; LaunchHideSheet runs this in a launched coroutine.
 */
package se.weltania.pricespy.favorites

import androidx.compose.material3.SheetState

internal suspend fun HideSheetThenCallbackInScope(state: SheetState, onHidden: () -> Unit) {
    state.hide()
    onHidden()
}
