package se.weltania.pricespy.alerts

import androidx.compose.runtime.MutableState

/**
 * Action to toggle expanded mutable state
 */
class ToggleStateAction(
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Flips the current value, so two calls restore the original state.
        dropdownExpanded.value = !dropdownExpanded.value
    }
}
