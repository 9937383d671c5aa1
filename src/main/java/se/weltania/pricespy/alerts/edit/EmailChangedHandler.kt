/*
 * Writes each new email text into the shared state, then passes null to the view model's
 * updateErrorMessage.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState

internal class EmailChangedHandler(
    private val email: MutableState<String>,
    private val viewModel: AlertsEditViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        email.value = newValue
        viewModel.updateErrorMessage(null)
    }
}
