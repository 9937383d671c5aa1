/*
 * Renders the title for one price history time range, from timeRangeTitle(range), as a single
 * centered text line.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange

class TimeRangeTitleText(private val range: PriceHistoryTimeRange) {
    @Composable
    operator fun invoke() {
        // fillMaxWidth lets Center align across the whole row, and one line with Ellipsis cuts a
        // long title instead of wrapping it.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp),
            text = timeRangeTitle(range),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Center,
        )
    }
}
