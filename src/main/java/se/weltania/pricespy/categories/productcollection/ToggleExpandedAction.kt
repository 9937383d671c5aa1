/*
 * Callback that inverts the held boolean state each time it is invoked, so false becomes true.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.MutableState

class ToggleExpandedAction(
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        state.value = !state.value
    }
}
