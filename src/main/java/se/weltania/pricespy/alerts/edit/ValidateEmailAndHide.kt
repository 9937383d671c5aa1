/*
 * Asks the view model to validate the current email text. It hides the software keyboard only when
 * validation succeeds, and a null controller hides nothing.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ValidateEmailAndHide(
    private val viewModel: AlertsEditViewModel,
    private val email: MutableState<String>,
    private val controller: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        if (viewModel.validateEmail(email.value)) {
            controller?.hide()
        }
    }
}
