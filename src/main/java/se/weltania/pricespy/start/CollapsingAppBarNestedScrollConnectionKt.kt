/*
 * Builds a collapsing app bar scroll connection once per composition. Its maximum height is 80 dp,
 * converted to pixels with the current screen density.
 */
@file:JvmName("CollapsingAppBarNestedScrollConnectionKt")

package se.weltania.pricespy.start

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.start.CollapsingAppBarNestedScrollConnectionImpl

@Composable
fun rememberCollapsingAppBarNestedScrollConnection(): CollapsingAppBarNestedScrollConnection {
    val maxHeight = with(LocalDensity.current) { 80.dp.toPx() }

    // remember has no keys, so the height read on the first composition stays fixed even if
    // density changes later.
    return remember {
        CollapsingAppBarNestedScrollConnectionImpl(maxHeight)
    }
}
