/*
 * Holds a composable RowScope lambda that emits nothing, usable as an empty row slot.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object TopNavigationbarRowLambda {
    val content : @Composable() (RowScope.() -> Unit) = {
    }
}
