/*
 * A callback that stores each new text value in the single string state it wraps.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState

internal class TextChangedHandler(private val text: MutableState<String>) : (String) -> Unit {
    override fun invoke(newText: String) {
        text.value = newText
    }
}
