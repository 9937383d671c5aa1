/*
 * A callback that writes the received Boolean into the second flag state it wraps.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState

internal class SecondFlagSetter(private val flag: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(flagValue: Boolean) {
        flag.value = flagValue
    }
}
