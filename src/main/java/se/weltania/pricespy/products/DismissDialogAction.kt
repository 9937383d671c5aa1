/*
 * Invoking an instance passes false to setShowDialog on the shared dialog state.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState

class DismissDialogAction(val showDialog: MutableState<Boolean>) {
    operator fun invoke() = showDialog.setShowDialog(false)
}
