/*
 * A no-argument callback that forwards each delete click to the view model's onDeleteClicked.
 */
package se.weltania.pricespy.alerts.edit

// Event handler classes
internal class DeleteAction(private val viewModel: AlertsEditViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDeleteClicked()
    }
}
