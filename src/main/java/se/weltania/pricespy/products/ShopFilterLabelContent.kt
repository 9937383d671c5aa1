/*
 * Draws one shop filter label as a row: a 10dp status marker, then the shop's label text. Each
 * part is looked up by id in its map. When the selection entry is true, the marker is a dot in the
 * shop's color. When the entry is false or absent, the marker is a small spinner with a 2dp
 * stroke. A missing label shows as empty text.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.view.composables.dimen

class ShopFilterLabelContent(
    private val selections: Map<Int, Boolean>,
    private val id: Int,
    private val colors: Map<Int, Color>,
    private val labels: Map<Int, String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Children are spaced by the theme's spacing025 and centered vertically, so the marker
        // lines up with the text.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                if (selections[id] == true) {
                    // A selected id with no color entry draws no marker. For example, selections
                    // {3=true} with colors {} shows only the label.
                    colors[id]?.let {
                        val dm = Modifier.Companion.size(10.dp)

                        Box(
                            modifier = dm
                                .clip(CircleShape)
                                .background(it)
                        )
                    }
                } else CircularProgressIndicator(
                    modifier = Modifier.Companion.size(10.dp),
                    strokeWidth = 2.dp
                )
                Text(labels[id] ?: "")
            }
        )
    }
}
