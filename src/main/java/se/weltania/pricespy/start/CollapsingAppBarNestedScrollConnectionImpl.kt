package se.weltania.pricespy.start

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Collapses the app bar as the content scrolls up and brings it back as it scrolls down:
 * [appBarOffset] runs from 0 (shown) to -[appBarMaxHeight] (hidden). The scroll itself is left to
 * the content.
 */
class CollapsingAppBarNestedScrollConnectionImpl(maxHeight: Float) : CollapsingAppBarNestedScrollConnection {
    override var appBarMaxHeight: Float by mutableFloatStateOf(maxHeight)
    override var appBarOffset: Float by mutableFloatStateOf(0f)

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        appBarOffset = (appBarOffset + available.y).coerceIn(-appBarMaxHeight, 0f)
        return Offset.Zero
    }
}
