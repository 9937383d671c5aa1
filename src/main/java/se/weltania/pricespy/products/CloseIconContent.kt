/*
 * Draws a close icon that acts as a remove button for one shop filter. A click creates no new
 * call; it runs a RemoveShopFilterAction, which passes this id to onRemove.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.jvm.functions.Function1

class CloseIconContent(
    private val onRemove: Function1<Int, Unit>,
    private val id: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The action is remembered with onRemove and id as keys, so it is kept across
        // recompositions and rebuilt only when either value changes.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.Companion
                .clickable(
                    onClick = remember(onRemove, id) { RemoveShopFilterAction(onRemove, id) }
                )
        )
    }
}
