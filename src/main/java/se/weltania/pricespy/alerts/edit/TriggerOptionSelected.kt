/*
 * A callback that stores the chosen AlertTriggerOption in the shared trigger option state,
 * replacing any earlier choice.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState
import se.weltania.pricespy.alerts.AlertTriggerOption

internal class TriggerOptionSelected(private val triggerOption: MutableState<AlertTriggerOption>) : (AlertTriggerOption) -> Unit {
    override fun invoke(option: AlertTriggerOption) {
        triggerOption.value = option
    }
}
