/*
 * Invoking it clears the selected index first, then sets the shared flag so the dialog shows.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState

class ResetAndShowDialogAction(
    private val showDialog: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int?>,
) {
    operator fun invoke() {
        selectedIndex.setSelectedIndex(null)
        showDialog.value = true
    }
}
