package se.weltania.pricespy.alerts

import androidx.compose.runtime.MutableState

/**
 * Action to toggle the menu expanded state when the alert has an id
 */
class AlertEditMenuToggleAction(
    private val state: AlertEditViewModel.AlertEditScreenState,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // State must be Ready or the cast throws; a null or empty alertId leaves the menu
        // unchanged.
        if (!(state as AlertEditViewModel.AlertEditScreenState.Ready).alertId.isNullOrEmpty()) {
            menuExpanded.setMenuExpanded(!menuExpanded.getMenuExpanded())
        }
    }
}
