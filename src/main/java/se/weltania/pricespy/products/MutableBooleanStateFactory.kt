/*
 * Creates a new Compose boolean state starting at false on every call, so each caller gets its own
 * flag.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MutableBooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(
            value = false,
        )
    }
}
