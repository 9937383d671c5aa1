/*
 * Holds one plotted series: its model, depth, optional stroke and fill paints, visibility,
 * optional clip dates and a measuring flag.
 */
package se.weltania.pricespy.graph

import android.graphics.Paint
import java.util.Date

class Graph(
    val id: Int,
    val depth: Int,
    val model: GraphModel,
    val stroke: Paint? = null,
    val fill: Paint? = null,
    var isVisible: Boolean = true
            ) {
    var clipStart: Date? = null
    var clipEnd: Date? = null
    var ignoreWhenMeasuring: Boolean = false
}
