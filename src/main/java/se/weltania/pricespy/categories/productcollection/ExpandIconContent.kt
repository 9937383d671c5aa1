/*
 * Composable icon that shows an up arrow while the held boolean state is true and a down arrow
 * while it is false.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ExpandIconContent(
    private val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading state.value during composition subscribes the icon, so flipping the state
        // elsewhere recomposes it with the other arrow.
        Icon(
            imageVector = if (state.value) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
            contentDescription = null
        )
    }
}
