/*
 * Lays out the price history screen inside a BoxWithConstraints. The box adds no modifier of its
 * own. All fourteen constructor values go unchanged to PriceHistoryBoxContent, which serves as the
 * box content. A new PriceHistoryBoxContent is built each time invoke runs. The MutableState
 * holders and the color map are passed by reference, so writes made inside the box content reach
 * the caller that holds the same objects.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.products.PriceHistoryViewModel
import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange

class PriceHistoryLayoutContent(
    private val padding: PaddingValues,
    private val state: PriceHistoryViewModel.PriceHistoryScreenState,
    private val onFirst: (Int?) -> Unit,
    private val onSecond: (Int?) -> Unit,
    private val flag: Boolean,
    private val onThird: () -> Unit,
    private val colors: SnapshotStateMap<Int, Color>,
    private val onFourth: () -> Unit,
    private val expanded: MutableState<Boolean>,
    private val onFifth: (Boolean) -> Unit,
    private val selected: MutableState<Boolean>,
    private val selectedId: MutableState<Int?>,
    private val onRange: (PriceHistoryTimeRange) -> Unit,
    private val onOffer: (ProductOffer) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional. onFirst and onSecond share a type, as do onThird and
        // onFourth, and expanded and selected. If these get out of order against
        // PriceHistoryBoxContent's parameters, the code still compiles but the wrong callbacks and
        // state are wired in.
        BoxWithConstraints(
            modifier = Modifier,
            content = PriceHistoryBoxContent(
                padding,
                state,
                onFirst,
                onSecond,
                flag,
                onThird,
                colors,
                onFourth,
                expanded,
                onFifth,
                selected,
                selectedId,
                onRange,
                onOffer
            )
        )
    }
}
